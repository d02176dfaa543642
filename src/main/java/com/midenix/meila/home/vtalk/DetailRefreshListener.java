package com.midenix.meila.home.vtalk;

import com.midenix.meila.widget.PullToRefreshBase;

/**
 * A pull from the top reloads the topic; any other pull only stops the spinner.
 */
class DetailRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final HuatiDetailActivity activity;

    DetailRefreshListener(HuatiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Mode 1 is the pull from the top. Without onRefreshComplete, any other pull would leave
        // the spinner running.
        if (activity.autoLoadListView.getCurrentMode() == 1)
            activity.refreshData();
        else
            activity.autoLoadListView.onRefreshComplete();
    }
}
