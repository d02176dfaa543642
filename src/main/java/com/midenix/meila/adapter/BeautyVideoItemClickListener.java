/*
 * Handles a tap on one video cell in a user's beauty-video grid: logs a click statistic for the
 * item picture, then opens that video's detail screen using its slug.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.VideoItem;
import com.midenix.meila.home.video.VideoDetailActivity;

class BeautyVideoItemClickListener implements View.OnClickListener {
    final UserBeautyVideoAdapter adapter;
    final VideoItem item;

    BeautyVideoItemClickListener(UserBeautyVideoAdapter adapter, VideoItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        StatFunctions.log_click_userpage_ugcmodule("美妆视频", "item_pic");

        adapter.activity.startActivity(VideoDetailActivity.getStartActIntent(adapter.activity, item.slug));
    }
}
