package com.midenix.meila.mass.wearmass;

import android.graphics.Bitmap;
import android.view.View;

import com.midenix.meila.image.BitmapCoder;

/**
 * The first purchase's product picture is only fetched into the image cache; it is loaded for no
 * view, so nothing is shown from here.
 */
class BuyInfoImageLoadCallback implements BitmapCoder.ImageCallback {
    final WearPublishActivity activity;

    BuyInfoImageLoadCallback(WearPublishActivity activity) {
        this.activity = activity;
    }

    /**
     * The bitmap is not used; a failed load is likewise ignored.
     */
    @Override
    public void imageLoad(View view, Bitmap bitmap, String url) {
    }
}
