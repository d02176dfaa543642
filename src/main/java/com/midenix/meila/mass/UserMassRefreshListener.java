/*
 * Pull-to-refresh callback that sets progressShown on UserMassActivity and, when its handler
 * exists, sends message 0. The flag is set even when there is no handler.
 */
package com.midenix.meila.mass;

import com.midenix.meila.widget.PullToRefreshBase;

class UserMassRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final UserMassActivity activity;

    UserMassRefreshListener(UserMassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.progressShown = true;
        if (activity.handler != null)
            activity.handler.sendEmptyMessage(0);
    }
}
