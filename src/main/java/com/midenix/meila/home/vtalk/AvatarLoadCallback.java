/*
 * Gets the bitmap from the image loader. When both the bitmap and the title bar's right icon
 * exist, it shows the bitmap and sets isAvatarLoaded on the detail page.
 */
package com.midenix.meila.home.vtalk;

import android.graphics.Bitmap;
import android.view.View;
import com.midenix.meila.image.BitmapCoder;

/**
 * Puts the loaded picture of the author into the title bar, once.
 */
class AvatarLoadCallback implements BitmapCoder.ImageCallback {
    final HuatiDetailActivity activity;

    AvatarLoadCallback(HuatiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void imageLoad(View v, Bitmap bitmap, String url) {
        if (bitmap != null && activity.rightIcon != null) {
            activity.rightIcon.setImageBitmap(bitmap);
            activity.isAvatarLoaded = true;
        }
    }
}
