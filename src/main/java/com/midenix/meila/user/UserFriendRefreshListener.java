/*
 * Decides what a pull on the friend list does, either sending handler message 0 with loadingMore
 * set for the kind of load or just ending the refresh.
 */
package com.midenix.meila.user;

import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.widget.PullToRefreshBase;

class UserFriendRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final UserFriendListBaseActivity activity;

    UserFriendRefreshListener(UserFriendListBaseActivity activity) {
        this.activity = activity;
    }

    public void onRefresh() {
        // An empty query while the search layout is visible has nothing to load, so the pull is
        // simply completed.
        if (TextUtils.isEmpty(this.activity.searchEdit.getText()) && this.activity.searchLayout != null && this.activity.searchLayout.getVisibility() == View.VISIBLE) {
            this.activity.refreshListView.onRefreshComplete();
        } else if (this.activity.refreshListView.getCurrentMode() == this.activity.refreshListView.getPullDownMode()) {
            // A pull-down reloads with loadingMore cleared only when hasMore is false; while
            // hasMore is true it just ends the refresh.
            if (this.activity.hasMore) {
                this.activity.refreshListView.onRefreshComplete();
            } else {
                this.activity.loadingMore = false;
                this.activity.handler.sendEmptyMessage(0);
            }
        } else if (this.activity.firstLoad) {
            this.activity.loadingMore = true;
            this.activity.handler.sendEmptyMessage(0);
        } else {
            this.activity.refreshListView.onRefreshComplete();
        }
    }
}
