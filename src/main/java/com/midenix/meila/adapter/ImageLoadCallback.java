/*
 * Sets a loaded bitmap on the ImageView only while the view's tag still equals the loaded URL. A
 * view retagged for another image keeps that image, and null views or bitmaps are ignored.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class ImageLoadCallback implements BitmapCoder.ImageCallback {
    final VideoFeedAdapter adapter;

    ImageLoadCallback(VideoFeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void imageLoad(View v, Bitmap bmp, String imageUrl) {
        if (v != null && bmp != null) {
            if (imageUrl != null && imageUrl.equals((String) v.getTag())) {
                ImageView img = (ImageView) v;
                img.setImageBitmap(bmp);
            }
        }
    }
}
