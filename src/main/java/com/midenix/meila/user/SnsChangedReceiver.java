package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The follow status of the shown user changed: the page shows the new one.
 */
class SnsChangedReceiver extends BroadcastReceiver {
	final UserOtherInfoShowActivity activity;

	SnsChangedReceiver(UserOtherInfoShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts without the status extra, or arriving before the user is loaded, are ignored.
		if (activity.showUser != null && intent.hasExtra("UserInfoShowActivity.EXTRA_SNS_STATUS")) {
			activity.showUser.sns_status = intent.getIntExtra("UserInfoShowActivity.EXTRA_SNS_STATUS", activity.showUser.sns_status);
			activity.refreshUserInfo();
		}
	}
}
