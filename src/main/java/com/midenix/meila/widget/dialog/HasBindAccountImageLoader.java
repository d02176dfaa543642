/*
 * Image-load callback that shows a loaded bitmap in the dialog's avatarView. It ignores the passed
 * view and path, and a null bitmap leaves the current image in place.
 */
package com.midenix.meila.widget.dialog;

import android.graphics.Bitmap;
import android.view.View;

import com.midenix.meila.image.BitmapCoder;

class HasBindAccountImageLoader implements BitmapCoder.ImageCallback {

	final HasBindAccountDialog dialog;
	HasBindAccountImageLoader(HasBindAccountDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void imageLoad(View view, Bitmap bitmap, String imagePath) {
		if (bitmap != null) {
			dialog.avatarView.setImageBitmap(bitmap);
		} 
	}
}
