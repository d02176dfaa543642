/*
 * Draws a loaded bitmap into an album holder's image only if the view's tag still equals the
 * loaded URL, so a recycled view that now shows another image is left unchanged.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class AlbumHolderImageCallback implements BitmapCoder.ImageCallback {
    final FragmentContainerView.AlbumHolder holder;

    AlbumHolderImageCallback(FragmentContainerView.AlbumHolder holder) {
        this.holder = holder;
    }

    @Override
    public void imageLoad(View imageView, Bitmap bitmap, String imageUrl) {
        if (imageUrl != null && imageUrl.equals((String) imageView.getTag())) {
            ((ImageView) imageView).setImageBitmap(bitmap);
        }
    }
}
