/*
 * Passes a loaded bitmap to the filter adapter of an ImageFilterAndPublishFragment. When the load
 * yields null it passes the bitmap given at construction instead, so the adapter is never handed
 * null unless that fallback is null too.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.graphics.Bitmap;
import android.view.View;

import com.midenix.meila.image.BitmapCoder;

class BitmapLoadCallback implements BitmapCoder.ImageCallback {
    final ImageFilterAndPublishFragment target;
    final Bitmap orgBmp;

    BitmapLoadCallback(ImageFilterAndPublishFragment target, Bitmap orgBitmap) {
        this.target = target;
        orgBmp = orgBitmap;
    }

    @Override
    public void imageLoad(View imageView, Bitmap bmp, String url) {
        if (bmp != null) {
            target.filterAdapter.setBmpChanged(bmp);
        }
        else {
            target.filterAdapter.setBmpChanged(orgBmp);
        }
    }
}
