/*
 * Receives bitmaps loaded for ad banner images and puts each one into the view it was loaded for.
 */
package com.midenix.meila.component.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class AdImageLoadCallback implements BitmapCoder.ImageCallback {
    final AdBannerAdapter adapter;

    AdImageLoadCallback(AdBannerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void imageLoad(View view, Bitmap bitmap, String url) {
        if (view != null && bitmap != null && url != null) {
            // A reused view whose tag now names another URL is left alone, so a late result cannot
            // show the wrong ad.
            if (url.equals(view.getTag())) {
                ((ImageView) view).setImageBitmap(bitmap);
            }
        }
    }
}
