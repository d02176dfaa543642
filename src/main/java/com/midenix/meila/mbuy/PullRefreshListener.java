package com.midenix.meila.mbuy;

import com.midenix.meila.widget.stickylistheaders.WListView;

/**
 * Pull to refresh reloads the home data; reaching the end loads the next page.
 */
class PullRefreshListener implements WListView.StickyRefreshListener {
    final MbuyHomeActivity activity;

    PullRefreshListener(MbuyHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Goes through the handler, so a refresh while a load runs is dropped by MbuyTaskManager.
        activity.handler.sendEmptyMessage(0);
    }

    @Override
    public void onLoadMore() {
        // Dropped in the same way while a page is already loading.
        activity.handler.sendEmptyMessage(89);
    }
}
