/*
 * On auto-load, loads the next page of notification messages. It skips the load while currentPage
 * is 0, the value before any message has been added, so load-more never starts a first-page load.
 */
package com.midenix.meila.user;

import com.midenix.meila.widget.AutoLoadListView;

class NotifyLoadMoreListener implements AutoLoadListView.OnAutoLoadListener{
    final UserNotifyMessageActivity activity;
    NotifyLoadMoreListener(UserNotifyMessageActivity activityBase) {
        activity = activityBase;
    }
    @Override
    public void onload() {
        if (activity.currentPage != 0)
            activity.loadMessages();
    }
}
