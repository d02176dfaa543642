/*
 * Completes an entry icon load by setting the bitmap only while the view's tag still names the url
 * that was loaded.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class EntryImageLoadListener implements BitmapCoder.ImageCallback {
    EntryImageLoadListener(EntryAdapter adapter) {
        this.adapter = adapter;
    }

    public void imageLoad(View imageView, Bitmap bitmap, String url) {
        // A recycled icon may be re-tagged with another url before this load finishes, and a
        // mismatch leaves the view untouched.
        if (imageView != null && bitmap != null && url != null &&url.equals((String) imageView.getTag())) {
            ((ImageView) imageView).setImageBitmap(bitmap);
        }
    }

    final EntryAdapter adapter;
}
