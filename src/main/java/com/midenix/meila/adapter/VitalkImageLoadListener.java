/*
 * Image-load callback for MassVtalkListAdapter. A null bitmap clears the view, and a loaded bitmap
 * is set only if its URL equals the view's tag, which keeps late images meant for other rows out
 * of a recycled cell.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class VitalkImageLoadListener implements BitmapCoder.ImageCallback {
    final MassVtalkListAdapter adapter;

    VitalkImageLoadListener(MassVtalkListAdapter adapter) {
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
