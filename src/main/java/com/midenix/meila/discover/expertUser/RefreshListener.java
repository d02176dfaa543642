package com.midenix.meila.discover.expertUser;

import com.midenix.meila.widget.PullToRefreshBase;

/**
 * Pull-down handler. It resets paging and reloads only on a pull-down; other modes are ignored.
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener {
    final DiscoveryExpertUserActivity outerActivity;

    RefreshListener(DiscoveryExpertUserActivity activity) {
        super();
        outerActivity = activity;
    }

    @Override
    public void onRefresh() {
        if (outerActivity.listView.getCurrentMode() == PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH) {
            // Clearing hasMore makes the next task start at offset 0 and replace the list instead
            // of appending.
            outerActivity.hasMore = false;
            outerActivity.loadData();
        }
    }

}
