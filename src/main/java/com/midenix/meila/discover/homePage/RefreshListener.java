package com.midenix.meila.discover.homePage;

import com.midenix.meila.widget.PullToRefreshBase;

/**
 * Pull-to-refresh resets the paging so the next load rebuilds the whole feed.
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener {
    final DiscoveryHomeFragment fragment;

    RefreshListener(DiscoveryHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Only a pull-down refresh reloads; other modes do not trigger a reload.
        if (fragment.listView.getCurrentMode() == PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH) {
            fragment.pageOffset = 0;
            fragment.loadData();
        }
    }

}
