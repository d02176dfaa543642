package com.midenix.meila.home;

import com.midenix.meila.widget.PullToRefreshBase;

/**
 * A pull from the top loads the home list again from its first page.
 */
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final HomeActivity activity;

    PullRefreshListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Mode 1 is a pull from the top. Any other mode keeps currentPage.
        if (activity.pullListView.getCurrentMode() == 1) {
            activity.currentPage = 0;
        }
        activity.loadUnitList();
    }
}
