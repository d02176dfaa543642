/*
 * Forwards each finished image load to the owning ShowPhotoAdapter's hanldeImageView, casting the
 * view to ImageView and ignoring the url.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class ShowPhotoImageLoadListener implements BitmapCoder.ImageCallback {
    final ShowPhotoAdapter owner;

    ShowPhotoImageLoadListener(ShowPhotoAdapter p_owner) {
        this.owner = p_owner;
    }

    public void imageLoad(View view, Bitmap bmp, String url) {
        owner.hanldeImageView((ImageView) view, bmp);
    }
}
