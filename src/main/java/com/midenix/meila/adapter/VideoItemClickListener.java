/*
 * Passes a tap to the VideoFeedAdapter's listener through onVideoClickListener with the bound
 * item. The listener is read at tap time, and with none set the tap does nothing.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.VideoListItem;

class VideoItemClickListener implements View.OnClickListener {
    final VideoFeedAdapter adapter;
    final VideoListItem item;

    VideoItemClickListener(VideoFeedAdapter adapter, VideoListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onVideoClickListener(item);
        }
    }
}
