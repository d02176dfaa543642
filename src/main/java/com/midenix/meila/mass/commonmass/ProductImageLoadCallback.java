package com.midenix.meila.mass.commonmass;

import android.graphics.Bitmap;
import android.view.View;

import com.midenix.meila.image.BitmapCoder;

/**
 * The first purchase's product picture is only fetched into the image cache; it is loaded for no
 * view, so nothing is shown from here.
 */
class ProductImageLoadCallback implements BitmapCoder.ImageCallback {
    final CommonPublishActivity activity;

    ProductImageLoadCallback(CommonPublishActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty: the load only fills the cache and names no view to draw into.
     */
    @Override
    public void imageLoad(View view, Bitmap bitmap, String url) {
    }
}
