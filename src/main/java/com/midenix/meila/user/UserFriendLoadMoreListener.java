/*
 * When the friend list auto-loads at its end, sets loadingMore for the next request and sends
 * message 0 to the activity's handler.
 */
package com.midenix.meila.user;

import com.midenix.meila.widget.AutoLoadListView;

class UserFriendLoadMoreListener implements AutoLoadListView.OnAutoLoadListener {
    final UserFriendListBaseActivity activity;

    UserFriendLoadMoreListener(UserFriendListBaseActivity activity) {
        this.activity = activity;
    }

    public void onload() {
        this.activity.loadingMore = true;
        this.activity.handler.sendEmptyMessage(0);
    }
}
