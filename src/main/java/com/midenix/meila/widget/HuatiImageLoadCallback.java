/*
 * Sets a loaded bitmap on the target when the target is an ImageView; a null bitmap or any other
 * kind of view leaves the target unchanged.
 */
package com.midenix.meila.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

/**
 * Puts a loaded item image into its view.
 */
class HuatiImageLoadCallback implements BitmapCoder.ImageCallback {
    final HuatiGroupWidget widget;

    HuatiImageLoadCallback(HuatiGroupWidget widget) {
        this.widget = widget;
    }

    @Override
    public void imageLoad(View target, Bitmap bitmap, String url) {
        if (target instanceof ImageView && bitmap != null) {
            ((ImageView) target).setImageBitmap(bitmap);
        }
    }
}
