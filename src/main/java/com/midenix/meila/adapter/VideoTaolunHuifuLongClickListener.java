/*
 * Long-press handler for one reply; it holds the adapter, the reply and its parent item, and the
 * adapter's doLongClick does all the menu work.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.HuatiPinglunHuifu;
import com.midenix.meila.bean.VideoTaolunItem;

/**
 * Long press on a reply opens the copy/report menu with both the parent comment slug and the reply
 * slug. Returning true consumes the event.
 */
class VideoTaolunHuifuLongClickListener implements View.OnLongClickListener {
    final VideoTaolunAdapter adapter;
    final HuatiPinglunHuifu reply;
    final VideoTaolunItem item;

    VideoTaolunHuifuLongClickListener(VideoTaolunAdapter adapter, HuatiPinglunHuifu reply, VideoTaolunItem item) {
        this.adapter = adapter;
        this.reply = reply;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        // Passes the reply text and the author's slug, and gives the reply kind twice: once as the
        // enum and once as the matching string.
        adapter.doLongClick(reply.content, item.slug, reply.slug, VideoTaolunAdapter.CommentType.videocommentreply, reply.user.slug, "videocommentreply");
        return true;
    }
}
