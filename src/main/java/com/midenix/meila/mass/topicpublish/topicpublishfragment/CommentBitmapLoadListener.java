/*
 * Bitmap load callback that passes the loaded image to the comment fragment's filter adapter, or
 * the bitmap given at construction when the load returns null.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.graphics.Bitmap;
import android.view.View;

import com.midenix.meila.image.BitmapCoder;

class CommentBitmapLoadListener implements BitmapCoder.ImageCallback {

    final TopicCommentPublishFragment fragment;
    final Bitmap bitmap;

    CommentBitmapLoadListener(TopicCommentPublishFragment fragment, Bitmap bitmap) {
        this.fragment = fragment;
        this.bitmap = bitmap;
    }

    @Override
    public void imageLoad(View view, Bitmap bitmap, String originalUrl) {
        // A null result falls back to the stored bitmap, so the filter previews are never handed
        // null from here.
        if (bitmap != null) {
            fragment.filterAdapter.setBmpChanged(bitmap);
        } else {
            fragment.filterAdapter.setBmpChanged(this.bitmap);
        }
    }
}
