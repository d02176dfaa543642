package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The unread counts changed: the "me" page shows them again.
 */
class RefreshNewsReceiver extends BroadcastReceiver {
	final MeActivity activity;

	RefreshNewsReceiver(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The counts are only redrawn; PushMsgReceiver is the one that loads them.
		activity.refreshNums();
	}
}
