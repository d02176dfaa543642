/*
 * Asks the seller list activity to fetch more wares through getAllWares each time the auto-loading
 * list view calls onload.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.widget.AutoLoadListView;

class SellerListLoadMoreListener implements AutoLoadListView.OnAutoLoadListener {
    private final SellerListActivity activity;

    SellerListLoadMoreListener(SellerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onload() {
        activity.getAllWares();
    }
}
