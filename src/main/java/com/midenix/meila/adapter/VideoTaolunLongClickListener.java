/*
 * Long-press handler for a top-level discussion item: it hands the item's content, slug and author
 * slug, with no parent slug and the videocomment type, to the adapter's doLongClick.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.VideoTaolunItem;

class VideoTaolunLongClickListener implements View.OnLongClickListener {
    final VideoTaolunAdapter adapter;
    final VideoTaolunItem item;

    VideoTaolunLongClickListener(VideoTaolunAdapter adapter, VideoTaolunItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.doLongClick(item.content, item.slug, null, VideoTaolunAdapter.CommentType.videocomment, item.user.slug, "videocomment");
        // Returning true consumes the long press.
        return true;
    }
}
