package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A pushed message: the "me" page loads the unread counts again.
 */
class PushMsgReceiver extends BroadcastReceiver {
	final MeActivity activity;

	PushMsgReceiver(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Unlike a counts-changed broadcast, a push loads the counts from the server anew.
		activity.loadUserStats();
	}
}
