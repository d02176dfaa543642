package com.midenix.meila.home;

import com.midenix.meila.widget.PullToRefreshBase;

/**
 * Pull to refresh of the filtered home list: from the top it loads the first page again.
 */
class FilterRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final HomeFilterSelectedActivity activity;

    FilterRefreshListener(HomeFilterSelectedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (activity.listView.getCurrentMode() == 1) {
            activity.listOffset = 0;
        }
        activity.fetchTagList();
    }
}
