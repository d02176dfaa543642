/*
 * Puts a loaded bitmap into the view it was requested for, which must be an ImageView.
 */
package com.midenix.meila.mass.wearmass;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

/**
 * Shows the group's cover once it has loaded.
 */
class ImageLoadCallback implements BitmapCoder.ImageCallback {
    final WearPublishActivity activity;

    ImageLoadCallback(WearPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void imageLoad(View view, Bitmap bitmap, String url) {
        // A load with no view or no bitmap leaves the view unchanged.
        if (view != null && bitmap != null)
            ((ImageView) view).setImageBitmap(bitmap);
    }
}
