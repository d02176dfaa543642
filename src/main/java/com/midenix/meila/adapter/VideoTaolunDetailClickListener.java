/*
 * Opens the detail screen for one discussion item: a click builds the start intent from the
 * adapter's activity and the item's slug, with the flag false, then starts it.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.VideoTaolunItem;
import com.midenix.meila.home.video.VideoCommentDetailActivity;

class VideoTaolunDetailClickListener implements View.OnClickListener {
    final VideoTaolunAdapter adapter;
    final VideoTaolunItem item;

    VideoTaolunDetailClickListener(VideoTaolunAdapter adapter, VideoTaolunItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.startActivity(VideoCommentDetailActivity.getStartActIntent(adapter.activity, item.slug, false));
    }
}
