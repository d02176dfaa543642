package com.midenix.meila.user;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.menu.BaseActivityGroup;

/**
 * Puts a user page's image (the avatar, or the background in the subclasses) into its view once it
 * has loaded.
 */
class AvatarLoadCallback implements BitmapCoder.ImageCallback {
    AvatarLoadCallback(BaseActivityGroup activity) {
    }

    @Override
    public void imageLoad(View v, Bitmap bitmap, String url) {
        // A failed load (null bitmap) or a view that is not an ImageView leaves the view
        // unchanged.
        if (bitmap != null && v instanceof ImageView) {
            ((ImageView) v).setImageBitmap(bitmap);
        }
    }
}
