/*
 * Image-load callback for WantProductAdapter.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class WantImageCallback implements BitmapCoder.ImageCallback {

    final WantProductAdapter adapter;

    WantImageCallback(WantProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void imageLoad(View imageView, Bitmap bitmap, String tag) {
        // The bitmap is set only when the view, bitmap and tag are non-null and the view's current
        // tag equals the reported tag; otherwise the view is left unchanged.
        if (imageView != null && bitmap != null && tag != null && tag.equals((String) imageView.getTag())) {
            ((ImageView) imageView).setImageBitmap(bitmap);
        }
    }
}
