/*
 * Sets a loaded bitmap on a grid icon only when the bitmap's URL equals the view's tag, so a load
 * that no longer matches the view is dropped.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class MineGridImageCallback implements BitmapCoder.ImageCallback {

	final MineGridAdapter adapter;

	MineGridImageCallback(MineGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void imageLoad(View view, Bitmap bitmap, String bitmap_url) {
		if (bitmap_url != null && bitmap_url.equals((String) view.getTag()))
			((ImageView) view).setImageBitmap(bitmap);
	}
}
