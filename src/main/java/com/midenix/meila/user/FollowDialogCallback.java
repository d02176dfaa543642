/*
 * Dialog callback whose confirm button logs the add-follow click and runs the activity's
 * no-argument doAtten(). Unlike FollowConfirmDialogCallback, it attaches no result listener, and
 * its cancel button does nothing.
 */
package com.midenix.meila.user;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;

class FollowDialogCallback implements UnifyPopupDialog.UnifyPopupCallback {
    final UserInfoCenterActivity activity;

    FollowDialogCallback(UserInfoCenterActivity userInfoCenterActivity) {
        this.activity = userInfoCenterActivity;
    }

    @Override
    public void positiveClick() {
        StatFunctions.log_click_userpage_addfollow();
        this.activity.doAtten();
    }

    @Override
    public void negativeClick() {
    }
}
