/*
 * Reloads notification messages on pull. A pull-down resets currentPage to 0, so the list is
 * replaced from the start; any other mode keeps the offset and appends the next page.
 */
package com.midenix.meila.user;

import com.midenix.meila.widget.PullToRefreshBase;

class NotifyRefreshListener implements PullToRefreshBase.OnRefreshListener{
  final UserNotifyMessageActivity activity;
    NotifyRefreshListener(UserNotifyMessageActivity activityBase) {
        activity = activityBase;
    }
    @Override
    public void onRefresh() {
        if (activity.autoLoadListView.getCurrentMode() == PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH) {
            activity.currentPage = 0;
        }
        activity.loadMessages();
    }
}
