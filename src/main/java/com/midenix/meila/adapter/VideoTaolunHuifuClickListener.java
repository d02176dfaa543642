/*
 * Click handler bound to one reply under a video comment; it keeps the adapter, the reply and its
 * parent item so that onClick can send the tap to the adapter's delete dialog or to its item
 * callback.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.HuatiPinglunHuifu;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.VideoTaolunItem;

/**
 * Tapping a reply you wrote offers deletion; tapping anyone else's reply starts a reply to that
 * person, if an item callback is set.
 */
class VideoTaolunHuifuClickListener implements View.OnClickListener {
    final VideoTaolunAdapter adapter;
    final HuatiPinglunHuifu reply;
    final VideoTaolunItem item;

    VideoTaolunHuifuClickListener(VideoTaolunAdapter adapter, HuatiPinglunHuifu reply, VideoTaolunItem item) {
        this.adapter = adapter;
        this.reply = reply;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Ownership is decided from the reply author's slug, so reply.user must be non-null. The
        // delete dialog gets the parent item slug, the reply slug and the fixed type string, while
        // the callback also gets the author's nickname.
        if (User.isLocalUser(reply.user.slug))
            adapter.showDeleteDialog(item.slug, reply.slug, "videocommentreply");
        else if (adapter.itemCallback != null)
            adapter.itemCallback.onReply(item.slug, reply.slug, reply.user.nickname);
    }
}
