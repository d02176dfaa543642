/*
 * Image-load callback that puts a loaded bitmap into its view only while the view's tag still
 * equals the URL that was loaded.
 */
package com.midenix.meila.c2c.seller;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class CommodityImageLoadListener implements BitmapCoder.ImageCallback {
    final PublishCommodityActivity activity;

    CommodityImageLoadListener(PublishCommodityActivity publishCommodityActivity) {
        this.activity = publishCommodityActivity;
    }

    @Override
    public void imageLoad(View imageView, Bitmap bitmap, String imageUrl) {
        // The tag check drops results for a view whose tag has changed to another URL since the
        // request. The view must be an ImageView, or the cast throws.
        if (imageView != null && bitmap != null && imageUrl != null && imageUrl.equals((String) imageView.getTag())) {
            ((ImageView) imageView).setImageBitmap(bitmap);
        }
    }
}
