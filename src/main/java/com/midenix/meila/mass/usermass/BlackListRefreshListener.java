/*
 * Pull-to-refresh callback for the blacklist list. When the list's current mode is 1, it resets
 * pageOffset to 0 and queues message 22, so loading restarts from the first row; other modes do
 * nothing.
 */
package com.midenix.meila.mass.usermass;

import com.midenix.meila.widget.PullToRefreshBase;

class BlackListRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final BlackListManageActivity activity;

    BlackListRefreshListener(BlackListManageActivity activity)  {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (activity.autoLoadListView.getCurrentMode() == 1) {
            activity.pageOffset = 0;
            activity.handler.sendEmptyMessage(22);
        }
    }
}
