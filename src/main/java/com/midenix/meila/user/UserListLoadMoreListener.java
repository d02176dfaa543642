/*
 * Auto-load listener that, when the list asks for more, sets loadingMore and posts message 0. This
 * is the same message a fresh search posts with loadingMore cleared.
 */
package com.midenix.meila.user;

import com.midenix.meila.widget.AutoLoadListView;

class UserListLoadMoreListener implements AutoLoadListView.OnAutoLoadListener {
    final UserListActivityBase activity;

    UserListLoadMoreListener(UserListActivityBase userListActivityBase) {
        this.activity = userListActivityBase;
    }

    @Override
    public void onload() {
        this.activity.loadingMore = true;
        this.activity.messageHandler.sendEmptyMessage(0);
    }
}
