/*
 * Shows a loaded bitmap only when the view's tag still equals the loaded URL, so a recycled row
 * does not show an image meant for another item. On a failed or empty load it clears the view.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class DressImageLoadCallback implements BitmapCoder.ImageCallback {
	final DressAdapter owner;

	DressImageLoadCallback(DressAdapter owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void imageLoad(View imageView, Bitmap bitmap, String imageUrl) {
		if (imageView != null && bitmap != null) {
			if (imageUrl != null && imageUrl.equals((String) imageView.getTag())) {
				((ImageView) imageView).setImageBitmap(bitmap);
			}
		} else {
			if (imageView != null)
				((ImageView) imageView).setImageBitmap(null);
		}
	}
}
