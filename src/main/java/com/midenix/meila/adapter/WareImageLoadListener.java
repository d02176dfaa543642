/*
 * Image-load callback for ware rows that sets the bitmap only when the view's String tag still
 * equals the loaded URL. A result for a view recycled in the meantime, or any null argument, is
 * dropped.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class WareImageLoadListener implements BitmapCoder.ImageCallback {
    final OrderWareListAdapter adapter;

    WareImageLoadListener(OrderWareListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void imageLoad(View v, Bitmap b, String url) {
        if (v == null || b == null || url == null || !url.equals((String) v.getTag()))
            return;

        ((ImageView) v).setImageBitmap(b);
    }
}
