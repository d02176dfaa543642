/*
 * Image-load callback used by ImageUrlAdapter. It sets the loaded bitmap on the given view
 * directly, with no check of tag, bitmap or view.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class ImageUrlLoadListener implements BitmapCoder.ImageCallback {

	final ImageUrlAdapter adapter;
	
	ImageUrlLoadListener(ImageUrlAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void imageLoad(View imageView, Bitmap loadedImage, String uri) {
		((ImageView) imageView).setImageBitmap(loadedImage);
	}

}
