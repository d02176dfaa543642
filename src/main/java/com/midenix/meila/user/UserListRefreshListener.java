/*
 * Pull-to-refresh listener for the user list that decides whether to just finish the gesture,
 * reload or page. It signals the activity through loadingMore and message 0 on messageHandler.
 */
package com.midenix.meila.user;

import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.widget.PullToRefreshBase;

/**
 * Pull handling: pull down reloads from the start; pull up loads more only after lastPageCount
 * reaches pageLimit.
 */
class UserListRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final UserListActivityBase activity;

    UserListRefreshListener(UserListActivityBase userListActivityBase) {
        this.activity = userListActivityBase;
    }

    @Override
    public void onRefresh() {
        // An empty search box while the search layout is visible ends the pull without loading
        // anything.
        if (TextUtils.isEmpty(this.activity.searchEdit.getText()) && this.activity.searchLayout != null && this.activity.searchLayout.getVisibility() == View.VISIBLE) {
            this.activity.listView.onRefreshComplete();
        } else if (this.activity.listView.getCurrentMode() == this.activity.listView.getPullDownMode()) {
            // With needFollowFlag set, a pull-down only ends the gesture.
            if (this.activity.needFollowFlag) {
                this.activity.listView.onRefreshComplete();
                return;
            }
            this.activity.loadingMore = false;
            this.activity.messageHandler.sendEmptyMessage(0);
        } else if (this.activity.lastPageCount >= this.activity.pageLimit) {
            this.activity.loadingMore = true;
            this.activity.messageHandler.sendEmptyMessage(0);
        } else {
            this.activity.listView.onRefreshComplete();
        }
    }
}
