/*
 * Receives the result of following the huati's author. On success with status 10 or 11 it stores
 * the status on both the huati and its user, clears isDoingAtten, redraws the follow view and
 * broadcasts the user; any other status changes nothing.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.api.FollowManager;
import com.midenix.meila.bean.ServerResult;

class TopicFollowCallback implements FollowManager.FollowListener {
    private final TopicDetailActivity activity;

    TopicFollowCallback(TopicDetailActivity topicDetailActivity) {
        this.activity = topicDetailActivity;
    }

    @Override
    public void OnOK(int snsStatus, String userSlug, String data) {
        if (snsStatus == 10 || snsStatus == 11) {
            activity.huati.sns_status = snsStatus;
            activity.huati.user.isNeedAnimation = true;
            activity.huati.isDoingAtten = false;
            activity.loadingView.setFollowView(activity.huati.sns_status, activity.huati.isDoingAtten, activity.huati.user.isNeedAnimation);
            activity.huati.user.sns_status = snsStatus;
            activity.broadcastSnsStatus(activity.huati.user);
        }
    }

    @Override
    public void OnFailed(ServerResult result, String userSlug, String data) {
        // On failure only isDoingAtten is cleared, so the follow view redraws with the old status.
        activity.huati.isDoingAtten = false;
        activity.loadingView.setFollowView(activity.huati.sns_status, activity.huati.isDoingAtten, activity.huati.user.isNeedAnimation);
    }
}
