/*
 * Follow-result wrapper used by the user info center. It clears isFollowing on every reply. On
 * success it stores the new status on currentUser, refreshes the follow view, and broadcasts
 * action_user_sns_status_change carrying that user. It then passes the result on to the optional
 * inner listener.
 */
package com.midenix.meila.user;

import android.content.Intent;

import com.midenix.meila.api.FollowManager;
import com.midenix.meila.bean.ServerResult;

class SnsStatusResultCallback implements FollowManager.FollowListener {
    final FollowManager.FollowListener callback;
    final UserInfoCenterActivity activity;

    SnsStatusResultCallback(UserInfoCenterActivity userInfoCenterActivity, FollowManager.FollowListener followListener) {
        this.activity = userInfoCenterActivity;
        this.callback = followListener;
    }

    @Override
    public void OnOK(int status, String new_total_follower_cnt, String new_total_following_cnt) {
        // The flag is reset on both the success and failure paths, so it never stays set after a
        // reply arrives.
        this.activity.isFollowing = false;
        this.activity.currentUser.sns_status = status;
        this.activity.followView.setUser(this.activity.currentUser);
        Intent intent = new Intent("action_user_sns_status_change");
        intent.putExtra("user", this.activity.currentUser);
        this.activity.sendBroadcast(intent);
        // When the inner listener is null, the result is simply not forwarded.
        if (this.callback != null) {
            this.callback.OnOK(status, new_total_follower_cnt, new_total_following_cnt);
        }
    }

    @Override
    public void OnFailed(ServerResult result, String new_total_follower_cnt, String new_total_following_cnt) {
        this.activity.isFollowing = false;
        if (this.callback != null) {
            this.callback.OnFailed(result, new_total_follower_cnt, new_total_following_cnt);
        }
    }
}
