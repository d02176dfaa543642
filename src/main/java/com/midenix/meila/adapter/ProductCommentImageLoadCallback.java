/*
 * The url argument is ignored, so the bitmap is applied without checking whether the view has
 * since been rebound to another image; a null bitmap clears the view.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

/**
 * Sets whatever bitmap the loader delivers on the view it was given. The view must be an
 * ImageView, or the cast throws.
 */
final class ProductCommentImageLoadCallback implements BitmapCoder.ImageCallback {
    ProductCommentImageLoadCallback() {
    }

    @Override
    public void imageLoad(View imageView, Bitmap bitmap, String url) {
        ((ImageView) imageView).setImageBitmap(bitmap);
    }
}
