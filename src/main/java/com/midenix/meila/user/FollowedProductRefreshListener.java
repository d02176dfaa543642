/*
 * Handles pull gestures on the followed product list by fetching products through the activity.
 */
package com.midenix.meila.user;

import com.midenix.meila.widget.PullToRefreshBase;

class FollowedProductRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final UserFollowedProductListActivity activity;

    FollowedProductRefreshListener(UserFollowedProductListActivity activity) {
        this.activity = activity;
    }

    public void onRefresh() {
        // Only a pull-down resets scrollPosition to zero before fetching; other modes leave it as
        // it is.
        if (this.activity.listView.getCurrentMode() == PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH) {
            this.activity.scrollPosition = 0;
        }
        this.activity.getProductList();
    }
}
