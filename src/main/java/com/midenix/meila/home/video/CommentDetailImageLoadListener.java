/*
 * Callback for asynchronous bitmap loads on the detail screen that puts a finished image into the
 * view it was requested for.
 */
package com.midenix.meila.home.video;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class CommentDetailImageLoadListener implements BitmapCoder.ImageCallback {
    final VideoCommentDetailActivity activity;

    CommentDetailImageLoadListener(VideoCommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void imageLoad(View imageView, Bitmap imageBitmap, String imageUrl) {
        if (imageView != null && imageBitmap != null && imageUrl != null) {
            // The tag holds the URL the view currently wants; if the view was reused for another
            // URL meanwhile, the late bitmap is dropped instead of showing the wrong picture.
            if (imageUrl.equals((String) imageView.getTag())) {
                ImageView view = ((ImageView) imageView);
                view.setImageBitmap(imageBitmap);
            }
        }
    }
}
