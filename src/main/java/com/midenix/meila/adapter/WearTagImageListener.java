/*
 * Receives image-load results for the tag grid. It sets the bitmap only when the bitmap is
 * non-null and the view's tag equals the loaded url; otherwise, including on a null result, the
 * view is left as it was.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class WearTagImageListener implements BitmapCoder.ImageCallback {
	final WearTagGridAdapter adapter;
	
	WearTagImageListener(WearTagGridAdapter adapter) {
	    this.adapter = adapter;
	}
	
	@Override
	public void imageLoad(View imageView, Bitmap bitmap, String iurl) {
		if (imageView != null && bitmap != null && iurl != null && iurl.equals((String)imageView.getTag())) {
			((ImageView)imageView).setImageBitmap(bitmap);
		}
	}
}
