/*
 * Handles taps on the detail screen's recommended videos. Choosing one switches the screen to it
 * in place: the slug is replaced, playback stops, forceNoMore is set and loadCommentList(true)
 * reloads. The footer jumps to jump_data only when jump_label is not empty.
 */
package com.midenix.meila.home.video;

import com.midenix.meila.adapter.HuatiRecommendVideoAdapter;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.util.StringUtils;

class VideoDetailTagListener implements HuatiRecommendVideoAdapter.RecommendClickCallback {
    final VideoDetailActivity activity;

    VideoDetailTagListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(String slug) {
        activity.videoSlug = slug;
        activity.videoPlayerView.onStop();
        activity.forceNoMore = true;
        activity.loadCommentList(true);
    }

    @Override
    public void onFooterClick() {
        if (activity.recommendVideo != null && !StringUtils.isEmpty(activity.recommendVideo.jump_label)) {
            MeilaJump.jump(activity.currentActivity, activity.recommendVideo.jump_data, activity.recommendVideo.jump_label);
        }
    }
}
