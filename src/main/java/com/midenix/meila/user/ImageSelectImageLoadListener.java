/*
 * Receives a bitmap that was loaded asynchronously and sets it only if the target view's tag still
 * equals the loaded URL. This stops a recycled view that now shows another URL from getting a
 * stale image.
 */
package com.midenix.meila.user;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class ImageSelectImageLoadListener implements BitmapCoder.ImageCallback {

    final UserImageSelectActivity.ImageUrlAdapter adapter;

    ImageSelectImageLoadListener(UserImageSelectActivity.ImageUrlAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void imageLoad(View imageView, Bitmap bitmap, String url) {
        if ((imageView.getTag() != null) && (((String) imageView.getTag()).equals(url))) {
            ((ImageView) imageView).setImageBitmap(bitmap);
        }
    }
}
