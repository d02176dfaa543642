/*
 * Sets a loaded bitmap on a tag icon only when view, bitmap and URL are non-null and the URL
 * equals the view's tag, so results that no longer match the view are ignored.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class UserTagImageCallback implements BitmapCoder.ImageCallback {

	final UserTagAdapter adapter;

	UserTagImageCallback(UserTagAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void imageLoad(View view, Bitmap bitmap, String bitmap_url) {
		if (view != null && bitmap != null && bitmap_url != null && bitmap_url.equals((String) view.getTag())) {
			((ImageView) view).setImageBitmap(bitmap);
		}
	}

}
