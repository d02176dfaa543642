/*
 * Click handler for the comment screen's sticker cover row: it logs the clicked cover's title and
 * then switches the sticker pages to that position.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.view.View;
import android.widget.AdapterView;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.StickersCover;
import com.midenix.meila.util.LogUtil;

class CommentStickerCoverClickListener implements AdapterView.OnItemClickListener {

    final TopicCommentPublishFragment fragment;

    CommentStickerCoverClickListener(TopicCommentPublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any exception while reading the cover or logging is caught and logged, so a failure in
        // statistics never stops the page switch.
        try {
            StickersCover cover = fragment.stickerAdapter.getItem(position);
            // A null cover is logged with an empty title.
            StatFunctions.log_click_editimg_paster(cover != null ? cover.title : "", "");
        } catch (Exception e) {
            LogUtil.d("TopicCommentPublishFragment", e.getMessage());
        }
        fragment.switchSubSticker(position);
    }
}
