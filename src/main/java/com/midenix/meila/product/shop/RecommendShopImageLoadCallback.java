/*
 * Receives bitmaps from the image loader for the recommended-shop screen and puts each into its
 * ImageView. It skips the view if the view is gone, if the load failed, or if the view now wants
 * another image.
 */
package com.midenix.meila.product.shop;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

/**
 * Sets a loaded bitmap only if the view still wants that image.
 */
class RecommendShopImageLoadCallback implements BitmapCoder.ImageCallback {
    final RecommendProductShopActivity activity;

    RecommendShopImageLoadCallback(RecommendProductShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void imageLoad(View view, Bitmap bitmap, String imageUrl) {
        // A null view or a null bitmap is dropped quietly: nothing is shown and nothing is
        // retried.
        if (null == view) {
            return;
        }
        if (bitmap != null) {
            // The view's tag holds the URL it expects. A recycled view tagged for another image
            // skips a late bitmap.
            if (imageUrl != null && imageUrl.contains((String) view.getTag())) {
                ((ImageView) view).setImageBitmap(bitmap);
            }
        }
    }
}
