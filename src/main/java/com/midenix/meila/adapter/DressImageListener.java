/*
 * Receives image-load results for the flat dress list. A bitmap is set only when the view's tag
 * equals the loaded url, so a late result for a rebound view is skipped. A null bitmap clears the
 * image.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class DressImageListener implements BitmapCoder.ImageCallback {
	final DressListAdapter adapter;
	
	DressImageListener(DressListAdapter adapter) {
	    this.adapter = adapter;
	}
	
	@Override
	public void imageLoad(View imageView, Bitmap bitmap, String iurl) {
		if (imageView != null && bitmap != null) {
			if (iurl != null && iurl.equals((String)imageView.getTag())) {
				((ImageView)imageView).setImageBitmap(bitmap);
			}
		} else if (imageView != null) {
			((ImageView)imageView).setImageBitmap(null);
		}
	}
}
