/*
 * Follow-result listener created by FollowConfirmDialogCallback. On success it stores the returned
 * status on that callback's user and refreshes the follow view. For status 11 it also opens a chat
 * with that user. Failures are ignored.
 */
package com.midenix.meila.user;

import com.midenix.meila.api.FollowManager;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.user.chat.ChatContentActivity;

class FollowResultCallback implements FollowManager.FollowListener {
    final FollowConfirmDialogCallback parent;

    FollowResultCallback(FollowConfirmDialogCallback followConfirmDialogCallback) {
        this.parent = followConfirmDialogCallback;
    }

    @Override
    public void OnOK(int result, String info, String detail) {
        // The first argument is taken as the user's new sns_status, and the two strings are not
        // read.
        this.parent.user.sns_status = result;
        this.parent.activity.followView.setUser(this.parent.user);
        if (result == 11) {
            this.parent.activity.startActivity(ChatContentActivity.getStartActIntent(this.parent.activity.currentActivity, this.parent.user.slug, this.parent.user.nickname, false));
        }
    }

    @Override
    public void OnFailed(ServerResult result, String info, String detail) {
    }
}
