/*
 * Pull-to-refresh hook. A pull-down resets offset to 0 so the list reloads from the start, while
 * any other mode keeps the offset and loads further.
 */
package com.midenix.meila.user;

import com.midenix.meila.widget.PullToRefreshBase;

class HuatiListRefreshListener implements PullToRefreshBase.OnRefreshListener {

    final UserHuatiListActivity activity;

    HuatiListRefreshListener(UserHuatiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (activity.listView.getCurrentMode() == PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH) {
            activity.offset = 0;
        }
        activity.loadHuatiList();
    }
}
