/*
 * Sets a loaded bitmap on a banner ImageView only when both view and bitmap are present and the
 * view's tag still equals the loaded path, so a late result for a path the view no longer carries
 * is dropped.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class BannerImageLoadListener implements BitmapCoder.ImageCallback {
	final WareBannerAdapter adapter;

	BannerImageLoadListener(WareBannerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void imageLoad(View view, Bitmap bitmap, String path) {
		if (view != null && bitmap != null) {
			if (path == null || !path.equals((String) view.getTag())) return;
			((ImageView) view).setImageBitmap(bitmap);
		}
	}
}
