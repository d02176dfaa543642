/*
 * Reacts to any broadcast it receives, without checking the action, by reloading the activity's
 * today status and redrawing the tip that depends on it.
 */
package com.midenix.meila.user.period;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TodayInfoReceiver extends BroadcastReceiver {
	final PeriodHomeActivity activity;

	TodayInfoReceiver(PeriodHomeActivity periodHomeActivity) {
		this.activity = periodHomeActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		//更新当天的状态值
		activity.currentDayStatus =PeriodManager.getTodayImfo();
		//更新提示消息
		activity.showTipsOne();
	}
}
