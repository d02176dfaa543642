/*
 * Image-load callback for feed adapters. It sets a loaded bitmap on the view only while the view's
 * String tag still equals the URL that was loaded.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class BaseImageCallback implements BitmapCoder.ImageCallback{
    final BaseFeedAdapter adapter;

    BaseImageCallback(BaseFeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void imageLoad(View image, Bitmap bitmap, String url) {
        if (image != null && bitmap != null && url != null) {
            String tag = (String) image.getTag();
            // A mismatch means the view was rebound to another URL, so the bitmap is dropped.
            if (url.equals(tag)) {
                ((ImageView) image).setImageBitmap(bitmap);
            }
        }
    }
}
