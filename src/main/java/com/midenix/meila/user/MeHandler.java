package com.midenix.meila.user;

import android.os.Handler;
import android.os.Message;

/**
 * Messages of the "me" page: 33, sent when the user is already checked in, opens the check-in
 * page, and the user info is loaded again on return.
 */
class MeHandler extends Handler {
	final MeActivity activity;

	MeHandler(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Other messages are dropped.
		if (msg.what == 33) {
			// Set before leaving so that the return loads the user again.
			activity.needRefresh = true;
			activity.startActivity(CheckActivity.getStartActIntent(activity.currentActivity, null));
		}
	}
}
