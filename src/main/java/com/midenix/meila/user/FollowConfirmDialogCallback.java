/*
 * Dialog callback for a follow confirmation. Confirming logs the add-follow click and calls
 * doAtten with a FollowResultCallback that reads this object's activity and user. Cancelling does
 * nothing.
 */
package com.midenix.meila.user;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.User;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;

class FollowConfirmDialogCallback implements UnifyPopupDialog.UnifyPopupCallback {
    final UserInfoCenterActivity activity;
    final User user;

    FollowConfirmDialogCallback(UserInfoCenterActivity userInfoCenterActivity, User user) {
        this.activity = userInfoCenterActivity;
        this.user = user;
    }

    @Override
    public void positiveClick() {
        StatFunctions.log_click_userpage_addfollow();
        this.activity.doAtten(new FollowResultCallback(this));
    }

    @Override
    public void negativeClick() {
    }
}
