/*
 * Click listener holding a video list item and its adapter; a tap passes the item's jump_data and
 * jump_label to MeilaJump with the adapter's activity as context.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.VideoListItem;

/**
 * Opens the video's jump target through MeilaJump using its jump data and label.
 */
class CommentVideoClickListener implements View.OnClickListener {
    final VideoListItem item;
    final HuatiCommentBaseAdapter adapter;

    CommentVideoClickListener(HuatiCommentBaseAdapter huatiCommentBaseAdapter, VideoListItem videoListItem) {
        this.adapter = huatiCommentBaseAdapter;
        this.item = videoListItem;
    }

    @Override
    public void onClick(View v) {
        MeilaJump.jump(this.adapter.activity, this.item.jump_data, this.item.jump_label);
    }
}
