package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.util.LogUtil;

/**
 * A new background was uploaded (by the background clip or list screen): the "me" page shows it.
 */
class ImageUploadReceiver extends BroadcastReceiver {
	final MeActivity activity;

	ImageUploadReceiver(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// Any failure here, such as an extra of another type, is logged, and the page keeps
			// its old background.
			ImageTask task = (ImageTask) intent.getSerializableExtra("img task");
			// Until the user is loaded there is nothing to change, so the upload is ignored.
			if (task != null && activity.user != null) {
				activity.user.bg = task.url;
				activity.updateViews();
			}
		} catch (Exception e) {
			LogUtil.e(activity.tag, e);
		}
	}
}
