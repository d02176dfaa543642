/*
 * A Handler bound to the More Apps screen that adds no message handling of its own.
 */
package com.midenix.meila.user.more;

import android.os.Handler;
import android.os.Message;

class MoreAppHandler extends Handler {
	final MoreAppActivity activity;
	
	MoreAppHandler(MoreAppActivity act){
		activity = act;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
