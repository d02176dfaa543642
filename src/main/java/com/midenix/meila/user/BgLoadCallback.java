package com.midenix.meila.user;

import android.graphics.Bitmap;
import android.view.View;

import com.midenix.meila.image.BitmapCoder;

/**
 * Shows a background that finished loading, if it is still the shown user's.
 */
class BgLoadCallback implements BitmapCoder.ImageCallback {
	final UserOtherInfoShowActivity activity;

	BgLoadCallback(UserOtherInfoShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void imageLoad(View v, Bitmap bitmap, String url) {
		if (bitmap != null && activity.showUser != null && url != null && url.equals(activity.showUser.bg)) {
			activity.bgImage.setImageBitmap(bitmap);
		}
	}
}
