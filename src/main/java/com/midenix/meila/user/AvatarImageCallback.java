package com.midenix.meila.user;

import android.graphics.Bitmap;
import android.view.View;

import com.midenix.meila.image.BitmapCoder;

/**
 * Shows an avatar that finished loading, if it is still the one the user has.
 */
class AvatarImageCallback implements BitmapCoder.ImageCallback {
	final MeActivity activity;

	AvatarImageCallback(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void imageLoad(View v, Bitmap bitmap, String url) {
		if (bitmap != null && activity.user != null && url != null && url.equals(activity.user.avatar)) {
			activity.avatarView.setImageBitmap(bitmap);
		}
	}
}
