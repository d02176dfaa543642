/*
 * Image-load callback that shows a finished bitmap only when the target view's tag still equals
 * the loaded URL. A recycled view therefore never shows an image requested for an earlier binding.
 * Calls with a null view, bitmap or URL are ignored, and the view's tag must be a String.
 */
package com.midenix.meila.adapter.holder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class EntranceImageCallback implements BitmapCoder.ImageCallback {
    final EntranceAdapter adapter;

    EntranceImageCallback(EntranceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void imageLoad(View imageView, Bitmap bitmap, String imageUrl) {
        if ((imageView != null) && (bitmap != null) && (imageUrl != null)) {
            String tag_id = (String) imageView.getTag();
            if (imageUrl.equals(tag_id)) {
                ((ImageView) imageView).setImageBitmap(bitmap);
            }
        }
    }
}
