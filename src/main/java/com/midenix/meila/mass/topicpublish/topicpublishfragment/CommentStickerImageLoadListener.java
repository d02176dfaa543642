/*
 * Bitmap load callback that places a loaded sticker image on the comment screen's tag layout,
 * using the item's stored offsets and values.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.graphics.Bitmap;
import android.view.View;

import com.midenix.meila.bean.StickerItem;
import com.midenix.meila.image.BitmapCoder;

class CommentStickerImageLoadListener implements BitmapCoder.ImageCallback {

    final TopicCommentPublishFragment fragment;
    final StickerItem item;

    CommentStickerImageLoadListener(TopicCommentPublishFragment fragment, StickerItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void imageLoad(View view, Bitmap bitmap, String originalUrl) {
        // The item's dx, dy and values are passed with the bitmap, so the sticker goes back where
        // it was saved rather than to a default spot.
        fragment.tagLayout.addSticker(bitmap, item, item.dx, item.dy, item.values);
    }
}
