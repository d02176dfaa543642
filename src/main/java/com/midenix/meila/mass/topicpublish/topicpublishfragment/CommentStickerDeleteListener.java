/*
 * After a sticker is deleted from the comment screen's tag layout, the data manager's sticker list
 * is rebuilt to match the stickers still in that layout.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import com.midenix.meila.bean.StickerItem;
import com.midenix.meila.widget.MeilaExtendedRelativeLayout;

import java.util.List;

class CommentStickerDeleteListener implements MeilaExtendedRelativeLayout.OnDeleteStickerListener {

    final TopicCommentPublishFragment fragment;

    CommentStickerDeleteListener(TopicCommentPublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void deleteSticker() {
        // The manager's list is cleared first and then every remaining sticker is added again, so
        // it holds the layout's stickers in the layout's order; a null or empty layout list leaves
        // it empty.
        fragment.activity.getDataManager().clearSticker();
        List<StickerItem> list = fragment.tagLayout.getStickerResList();
        if (list != null && list.size() > 0) {
            for (StickerItem item : list) {
                fragment.activity.getDataManager().addStickerItem(item);
            }
        }
    }
}
