/*
 * When the followed product list auto-loads at its end, asks the activity to fetch more products.
 */
package com.midenix.meila.user;

import com.midenix.meila.widget.AutoLoadListView;

class FollowedProductLoadMoreListener implements AutoLoadListView.OnAutoLoadListener {
    final UserFollowedProductListActivity activity;

    FollowedProductLoadMoreListener(UserFollowedProductListActivity activity) {
        this.activity = activity;
    }

    public void onload() {
        this.activity.getProductList();
    }
}
