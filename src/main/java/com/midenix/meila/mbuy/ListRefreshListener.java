/*
 * Pull-to-refresh callback for the product list: resets offset to 0 and sets isLoadingMore before
 * asking the list controller to fetch, so the list reloads from the start.
 */
package com.midenix.meila.mbuy;

import com.midenix.meila.widget.PullToRefreshBase;

class ListRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final MProductListActivity activity;

    ListRefreshListener(MProductListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.offset = 0;
        activity.isLoadingMore = true;
        activity.listController.getMbuyListTask();
    }
}
