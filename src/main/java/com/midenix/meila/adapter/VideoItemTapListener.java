/*
 * Reports a tap through onVideoClickListener with the bound item. The adapter's listener is looked
 * up at tap time, so a listener set after binding still receives it; without one, nothing happens.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.VideoListItem;

class VideoItemTapListener implements View.OnClickListener {
    final VideoFeedAdapter adapter;
    final VideoListItem item;

    VideoItemTapListener(VideoFeedAdapter adapter, VideoListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null)
            adapter.listener.onVideoClickListener(item);
    }
}
