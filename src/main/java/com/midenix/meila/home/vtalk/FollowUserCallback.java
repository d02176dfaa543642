/*
 * Applies the result of a follow request to the topic and author held by the detail activity and
 * to its follow view. Success and failure both clear the topic's in-progress flag.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.api.FollowManager;
import com.midenix.meila.bean.ServerResult;

/**
 * The answer to following the topic's author: the follow button shows the new state, and the
 * other screens are told of it.
 */
class FollowUserCallback implements FollowManager.FollowListener {
    final HuatiDetailActivity activity;

    FollowUserCallback(HuatiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnOK(int snsStatus, String userSlug, String data) {
        // Only statuses 10 and 11 are applied; any other status leaves the topic, the view and the
        // in-progress flag as they were.
        if (snsStatus == 10 || snsStatus == 11) {
            activity.huati.sns_status = snsStatus;
            activity.huati.user.isNeedAnimation = true;
            activity.huati.isDoingAtten = false;
            activity.huati.user.sns_status = snsStatus;
            if (activity.loadingFollowView != null)
                activity.loadingFollowView.setFollowView(snsStatus, false, true);
            activity.sendUserStatusChange(activity.huati.user);
        }
    }

    @Override
    public void OnFailed(ServerResult result, String userSlug, String data) {
        // On failure the view is drawn again from the status stored before the request.
        activity.huati.isDoingAtten = false;
        if (activity.loadingFollowView != null)
            activity.loadingFollowView.setFollowView(activity.huati.sns_status, false, activity.huati.user.isNeedAnimation);
    }
}
