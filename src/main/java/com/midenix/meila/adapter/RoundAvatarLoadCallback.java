/*
 * Receives each avatar bitmap loaded for FeedUserAdapter, rounds its corners with ratio 1f and
 * sets the result on the target view, which must be an ImageView or the cast fails.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.util.ImageUtils;

class RoundAvatarLoadCallback implements BitmapCoder.ImageCallback {

    final FeedUserAdapter adapter;

    RoundAvatarLoadCallback(FeedUserAdapter adapter)
    {
        this.adapter=adapter;
    }

    @Override
    public void imageLoad(View imageView, Bitmap bitmap, String imageUrl) {
        bitmap = ImageUtils.getRoundCornerBitmapByRatio(bitmap, 1f);
        ImageView imgView = (ImageView) imageView;
        imgView.setImageBitmap(bitmap);
    }
}
