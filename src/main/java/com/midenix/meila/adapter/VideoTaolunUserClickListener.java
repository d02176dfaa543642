/*
 * User click handler: it opens the item author's profile through the activity's
 * jumpToOtherUserInfoShow, exactly as the avatar listener does.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.VideoTaolunItem;

class VideoTaolunUserClickListener implements View.OnClickListener {
    final VideoTaolunAdapter adapter;
    final VideoTaolunItem item;

    VideoTaolunUserClickListener(VideoTaolunAdapter adapter, VideoTaolunItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.jumpToOtherUserInfoShow(item.user);
    }
}
