/*
 * Bitmap callback for ware icon rows: it sets a loaded bitmap only when the view's tag still
 * equals the loaded path, and it clears the image when a view arrives with a null bitmap, so no
 * earlier picture stays on the view.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class WareIconImageLoadListener implements BitmapCoder.ImageCallback {
	final WareIconAdapter adapter;

	WareIconImageLoadListener(WareIconAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void imageLoad(View view, Bitmap bitmap, String path) {
		if (view != null && bitmap != null) {
			if (path == null || !path.equals((String) view.getTag())) return;
			((ImageView) view).setImageBitmap(bitmap);
		} else if (view != null) {
			((ImageView) view).setImageBitmap(null);
		}
	}
}
