/*
 * Long-click listener that starts a user report through ReportTask, using the viewed user's slug
 * and a confirmation prompt with their nickname. Nothing happens when no user is loaded or when
 * the page is the local user's own.
 */
package com.midenix.meila.user;

import android.view.View;

import com.midenix.meila.api.ReportTask;

class ReportUserLongClickListener implements View.OnLongClickListener {
    final UserInfoCenterActivity activity;

    ReportUserLongClickListener(UserInfoCenterActivity userInfoCenterActivity) {
        this.activity = userInfoCenterActivity;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!(this.activity.currentUser == null || this.activity.isLocalUserPage)) {
            new ReportTask(this.activity.currentActivity).doReport("user", this.activity.currentUser.slug, String.format("确定举报%s吗？", this.activity.currentUser.nickname));
        }
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
