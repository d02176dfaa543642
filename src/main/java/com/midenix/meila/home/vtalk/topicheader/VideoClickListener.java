/*
 * Sends a tap on a related-video container to MeilaJump with the item's jump data and label, which
 * decide where it goes.
 */
package com.midenix.meila.home.vtalk.topicheader;

import android.view.View;

import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.VideoListItem;

class VideoClickListener implements View.OnClickListener {
    final VideoListItem item;
    final BaseTopicView owner;
    VideoClickListener(BaseTopicView owner, VideoListItem item) {
        this.owner = owner;
        this.item = item;
    }
    @Override
    public void onClick(View v) {
        MeilaJump.jump(owner.activity, item.jump_data, item.jump_label);
    }
}
