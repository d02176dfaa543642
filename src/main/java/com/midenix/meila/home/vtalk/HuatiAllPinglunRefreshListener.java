package com.midenix.meila.home.vtalk;

import com.midenix.meila.widget.PullToRefreshBase;

/**
 * Pull to refresh reloads the newest page of comments.
 */
class HuatiAllPinglunRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final HuatiAllPinglunActivity activity;

    HuatiAllPinglunRefreshListener(HuatiAllPinglunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshPinglun();
    }
}
