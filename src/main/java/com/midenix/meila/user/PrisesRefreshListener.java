/*
 * On refresh, a pull-down resets pageOffset to 0 before empty message 0 is sent to the handler.
 * Other modes send the message with the offset unchanged.
 */
package com.midenix.meila.user;

import com.midenix.meila.widget.PullToRefreshBase;

class PrisesRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final UserPrisesActivity activity;
    PrisesRefreshListener(UserPrisesActivity activityBase) {
        activity = activityBase;
    }
    @Override
    public void onRefresh() {
        if (activity.listView.getCurrentMode() == PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH) {
            activity.pageOffset = 0;
        }
        activity.handler.sendEmptyMessage(0);
    }
}
