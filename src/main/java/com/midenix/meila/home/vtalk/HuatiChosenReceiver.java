/*
 * Receives the chosen-topic broadcast and adds the chosen Topic to the activity's topic keyboard.
 */
package com.midenix.meila.home.vtalk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.Topic;

import java.io.Serializable;

class HuatiChosenReceiver extends BroadcastReceiver {
	final HuatiAllPinglunActivity activity;

	HuatiChosenReceiver(HuatiAllPinglunActivity huatiAllPinglunActivity) {
		this.activity = huatiAllPinglunActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts with any other action reach this receiver but are ignored.
		if ("choosed a huati".equals(intent.getAction())) {
			Serializable obj = intent.getSerializableExtra("huati");
			// A missing extra or one of another type is skipped, so the cast below cannot fail.
			if (obj != null && (obj instanceof Topic)) {
				this.activity.topicKeyBoard.addHuati((Topic) obj);
			}
		}
	}
}
