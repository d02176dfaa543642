/*
 * On auto-load, sends empty message 0 to UserPrisesActivity's handler without changing pageOffset,
 * so the request continues from the current offset.
 */
package com.midenix.meila.user;

import com.midenix.meila.widget.AutoLoadListView;

class PrisesLoadMoreListener implements AutoLoadListView.OnAutoLoadListener {
    final UserPrisesActivity activity;
    PrisesLoadMoreListener(UserPrisesActivity activityBase) {
        activity = activityBase;
    }
    @Override
    public void onload() {
        activity.handler.sendEmptyMessage(0);
    }
}
