package com.midenix.meila.mass;

import com.midenix.meila.widget.PullToRefreshBase;

/**
 * Pulling down loads the groups again from the first page.
 */
class MassChooseRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final MassChooseActivity activity;

    MassChooseRefreshListener(MassChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Page 0 makes the next answer replace the list instead of appending.
        activity.page = 0;
        activity.loadMassList();
    }
}
