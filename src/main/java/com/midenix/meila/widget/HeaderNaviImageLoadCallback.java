/*
 * Sets a loaded bitmap on a header bar image only when the view's tag still equals the loaded URL.
 * A result for a URL the view no longer carries is dropped.
 */
package com.midenix.meila.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class HeaderNaviImageLoadCallback implements BitmapCoder.ImageCallback {
    final HeaderNaviBar bar;

    HeaderNaviImageLoadCallback(HeaderNaviBar bar) {
        this.bar = bar;
    }

    @Override
    public void imageLoad(View target, Bitmap bitmap, String url) {
        if (target != null && bitmap != null && url != null && url.equals((String) target.getTag())) {
            ((ImageView) target).setImageBitmap(bitmap);
        }
    }
}
