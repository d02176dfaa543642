/*
 * Puts a loaded bitmap into its image view only when the view's tag still equals the loaded url.
 */
package com.midenix.meila.c2c.buyer;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class ImageLoadCallback implements BitmapCoder.ImageCallback {

    final BuyerWriteDiscussActivity activity;

    ImageLoadCallback(BuyerWriteDiscussActivity activity) {
        this.activity = activity;
    }

    public void imageLoad(View imageView, Bitmap bitmap, String url) {
        // If the view was tagged with another url meanwhile, that newer image is kept. Null view,
        // bitmap or url is ignored.
        if (imageView != null && bitmap != null && url != null && url.equals((String) imageView.getTag()))
            ((ImageView) imageView).setImageBitmap(bitmap);
    }
}
