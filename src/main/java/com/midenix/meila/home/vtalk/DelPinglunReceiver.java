/*
 * Receives a comment-deletion broadcast and passes the slug from its "huati pinglun" extra to the
 * activity, or null if that extra is absent.
 */
package com.midenix.meila.home.vtalk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DelPinglunReceiver extends BroadcastReceiver {
	final AbsHuatiOperateActivity activity;

	DelPinglunReceiver(AbsHuatiOperateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.activity.onDelPinglunSuccess(intent.getStringExtra("huati pinglun"));
	}
}
