package com.midenix.meila.home.vbook;

import com.midenix.meila.widget.PullToRefreshBase;

/**
 * Pull to refresh of the hot list: loads it again from the first page.
 */
class RefreshHandler implements PullToRefreshBase.OnRefreshListener {
    final VBookHotListActivity activity;

    RefreshHandler(VBookHotListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Page 0 makes the fetched page replace the list instead of being appended to it.
        activity.pageIndex = 0;
        activity.fetchHotList();
    }
}
