/*
 * Image-load callback for recommended-follow rows. It sets the bitmap only when the view, bitmap
 * and uri are non-null and the view's tag still equals the uri.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class RecommendFollowLoadListener implements BitmapCoder.ImageCallback {
    final RecommendFollowAdapter adapter;

    RecommendFollowLoadListener(RecommendFollowAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void imageLoad(View imageView, Bitmap loadedImage, String uri)
    {
        // The tag comparison drops results that arrive after the view has been recycled for a
        // different image.
        if(imageView != null && loadedImage != null && uri != null && uri.equals((String)imageView.getTag()))
        {
            ((ImageView)imageView).setImageBitmap(loadedImage);
        }
    }
}
