/*
 * Receives finished image loads for ClubProductAdapter rows and puts the bitmap into the target
 * ImageView, or a fallback drawable when no bitmap arrived.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.R;
import com.midenix.meila.image.BitmapCoder;

class BitmapLoadCallback implements BitmapCoder.ImageCallback {
    final ClubProductAdapter adapter;

    BitmapLoadCallback(ClubProductAdapter clubProductAdapter) {
        adapter = clubProductAdapter;
    }

    @Override
    public void imageLoad(View imageView, Bitmap bitmap, String url) {
        if (imageView != null && bitmap != null) {
            String tag = (String) imageView.getTag();
            // The view's tag must equal the loaded url, so a view whose tag now names a different
            // url keeps its current image.
            if (url != null && url.equals(tag))
                ((ImageView) imageView).setImageBitmap(bitmap);
        } else if (bitmap == null)
            ((ImageView) imageView).setImageResource(R.drawable.bitmap_cc);
    }
}
