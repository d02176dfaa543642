/*
 * Sets the loaded cover bitmap only when the view's tag still equals the URL, so reused album rows
 * keep their own image. A failed load leaves the current image unchanged.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class WearAlbumImageLoadCallback implements BitmapCoder.ImageCallback {
	final WearAlbumAdapter owner;

	WearAlbumImageLoadCallback(WearAlbumAdapter owner) {
		super();
		this.owner = owner;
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
