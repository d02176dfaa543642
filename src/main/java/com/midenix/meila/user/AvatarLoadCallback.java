package com.midenix.meila.user;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.menu.BaseActivityGroup;

/**
 * Puts a user page's avatar into its view once it has loaded.
 */
class AvatarLoadCallback implements BitmapCoder.ImageCallback {
    final BaseActivityGroup activity;

    AvatarLoadCallback(BaseActivityGroup activity) {
        this.activity = activity;
    }

    @Override
    public void imageLoad(View v, Bitmap bitmap, String url) {
        if (bitmap != null && v instanceof ImageView) {
            ((ImageView) v).setImageBitmap(bitmap);
        }
    }
}
