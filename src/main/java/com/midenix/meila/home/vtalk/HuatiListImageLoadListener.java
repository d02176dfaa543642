/*
 * Image load callback that sets a loaded bitmap only when the target view's tag equals the loaded
 * url, so a view reused for another row keeps its newer image.
 */
package com.midenix.meila.home.vtalk;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class HuatiListImageLoadListener implements BitmapCoder.ImageCallback {
    final HuatiListActivity activity;

    HuatiListImageLoadListener(HuatiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void imageLoad(View view, Bitmap bmp, String url) {
        if (view != null) {
            if (bmp != null) {
                // The tag must be a String or null; any other type makes this cast throw.
                String tag = view.getTag() != null ? (String) view.getTag() : null;

                if (url != null && tag != null && url.equals(tag)) {
                    ((ImageView) view).setImageBitmap(bmp);
                }
            }
        }
    }
}
