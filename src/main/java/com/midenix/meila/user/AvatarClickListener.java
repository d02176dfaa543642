/*
 * Opens the big-image viewer on a single image, preferring the large avatar url and falling back
 * to the plain one.
 */
package com.midenix.meila.user;

import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.bean.ImageTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the shown user's avatar large.
 */
class AvatarClickListener implements View.OnClickListener {
	final UserOtherInfoShowActivity activity;

	AvatarClickListener(UserOtherInfoShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// With no user loaded yet there is nothing to show.
		if (activity.showUser == null)
			return;
		String url = TextUtils.isEmpty(activity.showUser.avatar_large) ? activity.showUser.avatar : activity.showUser.avatar_large;
		// With neither url set, the click does nothing.
		if (!TextUtils.isEmpty(url)) {
			List<ImageTask> images = new ArrayList<ImageTask>(1);
			images.add(ImageTask.makeFromUrl(url));
			activity.jumpToShowBigImgsActivity(images, 0, false);
		}
	}
}
