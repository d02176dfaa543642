/*
 * Broadcast receiver that only sets FreshHuatiActivity's needRefresh flag. It reads nothing from
 * the intent and loads no data itself.
 */
package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FreshHuatiRefreshReceiver extends BroadcastReceiver {
	final FreshHuatiActivity activity;

	FreshHuatiRefreshReceiver(FreshHuatiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.activity.needRefresh = true;
	}
}
