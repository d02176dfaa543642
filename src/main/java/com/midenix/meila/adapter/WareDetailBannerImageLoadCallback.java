/*
 * Shows a loaded banner bitmap only when the view's tag still matches the loaded URL. Unlike the
 * outfit-list callback, a failed or empty load leaves the view's current image in place.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class WareDetailBannerImageLoadCallback implements BitmapCoder.ImageCallback {
	final WareDetailBannerAdapter adapter;

	WareDetailBannerImageLoadCallback(WareDetailBannerAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void imageLoad(View imageView, Bitmap bitmap, String imageUrl) {
		if (imageView != null && bitmap != null) {
			if (imageUrl != null && imageUrl.equals((String) imageView.getTag())) {
				((ImageView) imageView).setImageBitmap(bitmap);
			}
		}
	}
}
