/*
 * Callback that shows a bitmap loaded for MbuyHomeImgAndProductAdapter in its ImageView.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class HomeImageLoadListener implements BitmapCoder.ImageCallback {
    private final MbuyHomeImgAndProductAdapter adapter;

    HomeImageLoadListener(MbuyHomeImgAndProductAdapter mbuyHomeImgAndProductAdapter) {
        adapter = mbuyHomeImgAndProductAdapter;
    }

    @Override
    public void imageLoad(View imageView, Bitmap bitmap, String tag) 
    {
        // The bitmap is dropped if any argument is null or the view's tag no longer equals the
        // delivered tag because the view was re-bound to another request.
        if (imageView != null && bitmap != null && tag != null && tag.equals((String) imageView.getTag()))
        {
            ((ImageView) imageView).setImageBitmap(bitmap);
        }
    }
}
