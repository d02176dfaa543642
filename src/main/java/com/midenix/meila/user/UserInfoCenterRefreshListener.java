/*
 * Pull-to-refresh resets loadedTopicCount to 0 and sends message 0 to messageHandler. The zero
 * count also keeps auto-load idle until topics arrive again.
 */
package com.midenix.meila.user;

import com.midenix.meila.widget.PullToRefreshBase;

class UserInfoCenterRefreshListener implements PullToRefreshBase.OnRefreshListener {

    final UserInfoCenterActivity activity;

    UserInfoCenterRefreshListener(UserInfoCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadedTopicCount = 0;
        activity.messageHandler.sendEmptyMessage(0);
    }
}
