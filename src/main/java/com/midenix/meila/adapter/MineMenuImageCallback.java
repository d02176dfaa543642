/*
 * Applies a loaded bitmap to a menu icon only when view, bitmap and URL are all non-null and the
 * URL equals the view's tag. In every other case the view is left unchanged.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class MineMenuImageCallback implements BitmapCoder.ImageCallback {

	final MineMenuAdapter adapter;

	MineMenuImageCallback(MineMenuAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void imageLoad(View view, Bitmap bitmap, String bitmap_url) {
		if (view == null) {
			return;
		}
		if (bitmap == null || bitmap_url == null) {
			return;
		}
		if (bitmap_url.equals((String) view.getTag())) {
			((ImageView) view).setImageBitmap(bitmap);
		}
	}

}
