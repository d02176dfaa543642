/*
 * Image-load callback that shows a loaded banner bitmap by casting the target view to ImageView
 * and setting the bitmap on it.
 */
package com.midenix.meila.user;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class BannerImageLoader implements BitmapCoder.ImageCallback {
    final UserInfoCenterActivity activity;

    BannerImageLoader(UserInfoCenterActivity userInfoCenterActivity) {
        this.activity = userInfoCenterActivity;
    }

    @Override
    public void imageLoad(View v, Bitmap bitmap, String url) {
        ((ImageView) v).setImageBitmap(bitmap);
    }
}
