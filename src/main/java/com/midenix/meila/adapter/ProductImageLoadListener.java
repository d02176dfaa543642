/*
 * Image-load callback for product cells that hands the view and bitmap to the adapter's
 * hanldeImageView, with no tag or null check here.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class ProductImageLoadListener implements BitmapCoder.ImageCallback {
    final ProductListAdapter adapter;

    ProductImageLoadListener(ProductListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void imageLoad(View v, Bitmap b, String url) {
        adapter.hanldeImageView((ImageView) v, b);
    }

}
