/*
 * Image-load callback that puts a loaded bitmap into its ImageView only when the URL matches the
 * view's tag, so a recycled view never shows a late image meant for another row. A missing bitmap
 * clears the view.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class ImageSetListener implements BitmapCoder.ImageCallback {
    final BeautyShowAdapter adapter;

    ImageSetListener(BeautyShowAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void imageLoad(View view, Bitmap bitmap, String url) {
        if (view == null || bitmap == null) {
            if (view != null) {
                ((ImageView) view).setImageBitmap(null);
            }
        } else if (url != null && url.equals((String) view.getTag())) {
            ((ImageView) view).setImageBitmap(bitmap);
        }
    }
}
