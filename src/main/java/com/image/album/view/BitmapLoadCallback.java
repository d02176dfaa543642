/*
 * Completes thumbnail loads for AlbumAdapter. A missing view or bitmap gets the placeholder, and a
 * result whose path differs from the view's plain tag is logged and dropped. A matching result is
 * shown center-cropped.
 */
package com.image.album.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.R;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.util.LogUtil;

class BitmapLoadCallback implements BitmapCoder.ImageCallback {

    final AlbumAdapter adapter;


    BitmapLoadCallback(AlbumAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void imageLoad(View imageView, Bitmap bmp, String url) {
        if ((imageView == null) || (bmp == null)) {
            adapter.fillDefaultImage((ImageView)imageView);
        }
        else if ((url == null) || !url.equals((String) imageView.getTag())) {
            LogUtil.e(adapter.logTag, "callback, bmp not match");
        }
        else {
            ((ImageView)imageView).setScaleType(ImageView.ScaleType.CENTER_CROP);
            ((ImageView)imageView).setImageBitmap(bmp);

            // displayBmp reads these two tags to reuse the bitmap without loading it again.
            imageView.setTag(R.id.tag_first, bmp);
            imageView.setTag(R.id.tag_second, url);
        }
    }
}
