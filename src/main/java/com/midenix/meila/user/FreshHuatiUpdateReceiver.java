/*
 * Broadcast receiver that, like FreshHuatiRefreshReceiver, only sets FreshHuatiActivity's
 * needRefresh flag, ignores the intent and loads nothing itself.
 */
package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FreshHuatiUpdateReceiver extends BroadcastReceiver {
	final FreshHuatiActivity activity;

	FreshHuatiUpdateReceiver(FreshHuatiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.activity.needRefresh = true;
	}
}
