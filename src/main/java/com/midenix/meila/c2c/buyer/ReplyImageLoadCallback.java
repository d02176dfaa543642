/*
 * Receives finished bitmap loads from BitmapCoder and puts each into its ImageView, dropping loads
 * whose URL no longer matches the view's tag.
 */
package com.midenix.meila.c2c.buyer;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

/**
 * Sets a loaded bitmap only if the view still carries the same URL as its tag.
 */
class ReplyImageLoadCallback implements BitmapCoder.ImageCallback {
    final BuyerDiscussReplyActivity activity;

    ReplyImageLoadCallback(final BuyerDiscussReplyActivity activity) {
        this.activity = activity;
    }

    /**
     * The view must be an ImageView and its tag a String, or a cast throws. A null view, bitmap or
     * url leaves the view untouched.
     */
    public void imageLoad(View view, Bitmap bitmap, String url) {
        // Recycled list views may have been rebound to another URL while loading, and this check
        // stops the wrong image from showing.
        if (view != null && bitmap != null && url != null && url.equals((String) view.getTag())) {
            ((ImageView) view).setImageBitmap(bitmap);
        }
    }
}
