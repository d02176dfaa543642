/*
 * Observes the topic data manager for the comment screen. A new original bitmap refreshes the
 * image area and rebinds the view. A non-empty title is copied into the title field. A non-empty
 * sticker list reloads the sticker images. The other change notices are ignored.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.midenix.meila.bean.StickerItem;
import com.midenix.meila.mass.topicpublish.TopicPublishDataManager;

import java.util.List;

class CommentTopicChangeListener implements TopicPublishDataManager.DataChangedObserver {

    final TopicCommentPublishFragment fragment;

    CommentTopicChangeListener(TopicCommentPublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void orgBitmapChanged(Bitmap bitmap) {
        // The image area is updated before the bitmap is bound, so the data goes into the area's
        // new state.
        fragment.updateImageArea();
        fragment.setDataToView(bitmap);
    }

    @Override
    public void clipBitmapChanged(Bitmap bitmap) {

    }

    @Override
    public void filterChanged(Bitmap bitmap) {

    }

    @Override
    public void titleChanged(String title) {
        // A null or empty title leaves the title field as it is instead of clearing it.
        if (!TextUtils.isEmpty(title)) fragment.edt_title.setText(title);
    }

    @Override
    public void stickerChanged(List<StickerItem> stickerItems) {
        // A null or empty sticker list does not reload anything, so stickers already shown stay on
        // screen.
        if (stickerItems != null && stickerItems.size() > 0) {
            fragment.loadStickerImages();
        }
    }

    @Override
    public void setSaveTagCompelete() {

    }
}
