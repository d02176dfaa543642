package com.midenix.meila.user;

import android.graphics.Bitmap;
import android.view.View;

import com.midenix.meila.image.BitmapCoder;

/**
 * Shows a background that finished loading, if it is still the one the user has.
 */
class BackgroundImageCallback implements BitmapCoder.ImageCallback {
	final MeActivity activity;

	BackgroundImageCallback(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void imageLoad(View v, Bitmap bitmap, String url) {
		if (bitmap != null && activity.user != null && url != null && url.equals(activity.user.bg)) {
			activity.backgroundView.setImageBitmap(bitmap);
		}
	}
}
