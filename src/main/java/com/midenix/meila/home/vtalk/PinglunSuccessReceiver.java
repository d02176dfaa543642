/*
 * Receives a new-comment broadcast and passes the TopicComment from its "huati pinglun" extra to
 * the activity. A missing extra arrives as null, and an extra of another type would fail the cast.
 */
package com.midenix.meila.home.vtalk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.TopicComment;

class PinglunSuccessReceiver extends BroadcastReceiver {
	final AbsHuatiOperateActivity activity;

	PinglunSuccessReceiver(AbsHuatiOperateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.activity.onPinglunSuccess((TopicComment) intent.getSerializableExtra("huati pinglun"));
	}
}
