package com.midenix.meila.home.vtalk;

import com.midenix.meila.widget.PullToRefreshBase;

/**
 * Pull to refresh on the all-comments list calls loadMorePinglun.
 */
class HuatiAllPinglunRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final HuatiAllPinglunActivity activity;

    HuatiAllPinglunRefreshListener(HuatiAllPinglunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadMorePinglun();
    }
}
