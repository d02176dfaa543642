/*
 * Image-load callback that sizes a WrapHeightImageView to a loaded bitmap and shows it, clearing
 * the image when the bitmap is missing or has no size.
 */
package com.midenix.meila.widget.dialog;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.widget.WrapHeightImageView;

class WrapHeightImageLoader implements BitmapCoder.ImageCallback {
	final AdvertisingDialog dialog;
	WrapHeightImageLoader(AdvertisingDialog dialog) {
		this.dialog = dialog;
	}
	@Override
    public void imageLoad(View view, Bitmap bitmap, String imgPath) {
        // A null bitmap on an existing view clears its image, and a null view ends the call.
        if (view == null || bitmap == null) {
            if (view != null && bitmap == null) {
                ((ImageView) view).setImageBitmap(null);
            }
            return;
        }
        // Only acts when the view's tag equals the loaded path, so a view reused for another path
        // is left alone. A bitmap with both sides positive sets the view's default size and then
        // the image. A zero or negative side clears the image instead. The view must be a
        // WrapHeightImageView, or the cast throws.
        if (imgPath != null && imgPath.equals((String) view.getTag()) && bitmap.getHeight() > 0
                && bitmap.getWidth() > 0) {
            ((WrapHeightImageView) view).setDefaultWH(bitmap.getWidth(), bitmap.getHeight());
            ((ImageView) view).setImageBitmap(bitmap);
        } else if (imgPath != null && imgPath.equals((String) view.getTag())
                && (bitmap.getHeight() <= 0 || bitmap.getWidth() <= 0)) {
            ((ImageView) view).setImageBitmap(null);
        }
    }
}
