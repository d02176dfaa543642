/*
 * Callback for cover image loads in MbuyPopularAdapter rows, setting the bitmap on the ImageView.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class PopularBgImageLoadListener implements BitmapCoder.ImageCallback {
    private final MbuyPopularAdapter adapter;

    PopularBgImageLoadListener(MbuyPopularAdapter mbuyPopularAdapter) {
        adapter = mbuyPopularAdapter;
    }

    @Override
    public void imageLoad(View imageView, Bitmap bitmap, String tag) 
    {
        // Nothing is set if any argument is null or the view's tag no longer equals the tag of
        // this result.
        if (imageView != null && bitmap != null && tag != null && tag.equals((String) imageView.getTag()))
        {
            ((ImageView) imageView).setImageBitmap(bitmap);
        }
    }
}
