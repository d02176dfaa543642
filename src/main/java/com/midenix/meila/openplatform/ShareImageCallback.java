/*
 * Image-load callback for the share input dialog: when both the target view and the decoded bitmap
 * are present, it shows the bitmap in that view.
 */
package com.midenix.meila.openplatform;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class ShareImageCallback implements BitmapCoder.ImageCallback{

    final ShareInputDialog dialog;

    ShareImageCallback(ShareInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void imageLoad(View imageView, Bitmap imageBitmap, String imageUrl) {
        if ((imageView != null) && (imageBitmap != null)) {
            // The view is cast to ImageView, so the loader must be given an ImageView. A null
            // bitmap leaves the current image unchanged.
            ImageView tmpImageView = ((ImageView) imageView);
            tmpImageView.setImageBitmap(imageBitmap);
            }
        }
    
}
