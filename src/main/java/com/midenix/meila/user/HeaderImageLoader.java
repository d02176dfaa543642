/*
 * Image-load callback that shows a loaded header image by casting the target view to ImageView and
 * setting the bitmap on it. It reads and changes no activity state.
 */
package com.midenix.meila.user;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class HeaderImageLoader implements BitmapCoder.ImageCallback {
    final UserInfoCenterActivity activity;

    HeaderImageLoader(UserInfoCenterActivity userInfoCenterActivity) {
        this.activity = userInfoCenterActivity;
    }

    @Override
    public void imageLoad(View imageView, Bitmap bitmap, String url) {
        ((ImageView) imageView).setImageBitmap(bitmap);
    }
}
