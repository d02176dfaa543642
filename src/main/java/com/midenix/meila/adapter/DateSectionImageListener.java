/*
 * Receives image-load results for the date-grouped adapter. A loaded bitmap is set only when the
 * view's tag still equals the url it was loaded for, so a view rebound to another url ignores a
 * late result. A null bitmap clears the view's image.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class DateSectionImageListener implements BitmapCoder.ImageCallback {
	final DateSectionDressAdapter adapter;
	
	DateSectionImageListener(DateSectionDressAdapter adapter) {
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
