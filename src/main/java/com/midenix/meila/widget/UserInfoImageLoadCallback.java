/*
 * Sets a loaded bitmap on an image view only when view, bitmap and URL are all present and the
 * view's tag still equals the requested URL, so a view whose tag has since changed is left alone.
 */
package com.midenix.meila.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class UserInfoImageLoadCallback implements BitmapCoder.ImageCallback {
	public void imageLoad(View imageView, Bitmap bitmap, String imageUrl) {
		if (imageView != null && bitmap != null && imageUrl != null
				&& imageUrl.equals((String) imageView.getTag())) {
			((ImageView) imageView).setImageBitmap(bitmap);
		}
	}
	final UserInfoLayout layout;
	UserInfoImageLoadCallback(UserInfoLayout layout) {
		this.layout = layout;
	}
}
