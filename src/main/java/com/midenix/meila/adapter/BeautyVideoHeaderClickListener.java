/*
 * Handles a tap on the beauty-video module footer: logs a click statistic for the module's title
 * bar, then opens the video screen for the adapter's user from the adapter's activity.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.home.video.VideoActivity;

class BeautyVideoHeaderClickListener implements View.OnClickListener {
    final UserBeautyVideoAdapter adapter;

    BeautyVideoHeaderClickListener(UserBeautyVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        StatFunctions.log_click_userpage_ugcmodule("美妆视频", "title_bar");

        adapter.activity.startActivity(VideoActivity.getStartActIntent(adapter.activity, adapter.user, true));
    }
}
