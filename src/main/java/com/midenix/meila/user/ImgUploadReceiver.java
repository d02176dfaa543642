/*
 * Takes the broadcast of a finished background upload and, on one's own page with a user loaded,
 * makes the task's URL the shown user's background and redraws the user info.
 */
package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.util.LogUtil;

/**
 * A new background was uploaded: one's own page shows it.
 */
class ImgUploadReceiver extends BroadcastReceiver {
	final UserOtherInfoShowActivity activity;

	ImgUploadReceiver(UserOtherInfoShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			ImageTask task = (ImageTask) intent.getSerializableExtra("img task");
			if (activity.isLocal && task != null && activity.showUser != null) {
				activity.showUser.bg = task.url;
				activity.refreshUserInfo();
			}
		} catch (Exception e) {
			// Any failure while reading the task, such as an extra of another type, is only
			// logged.
			LogUtil.e(activity.tag, e);
		}
	}
}
