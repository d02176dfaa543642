/*
 * Reply handler: when the adapter has an item callback, it asks that callback to reply to this
 * item's slug, with no parent slug, using the author's nickname; otherwise it does nothing.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.VideoTaolunItem;

class VideoTaolunReplyClickListener implements View.OnClickListener {
    final VideoTaolunAdapter adapter;
    final VideoTaolunItem item;

    VideoTaolunReplyClickListener(VideoTaolunAdapter adapter, VideoTaolunItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemCallback != null) {
            adapter.itemCallback.onReply(item.slug, null, item.user.nickname);
        }
    }
}
