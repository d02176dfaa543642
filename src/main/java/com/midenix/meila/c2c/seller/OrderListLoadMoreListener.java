/*
 * Auto-load callback for the seller order list. When the list asks for more, it sends message 22
 * to the activity's handler, but only once pageOffset is above 0.
 */
package com.midenix.meila.c2c.seller;

import com.midenix.meila.widget.AutoLoadListView;

class OrderListLoadMoreListener implements AutoLoadListView.OnAutoLoadListener {
    final SellerOrderListActivity activity;

    OrderListLoadMoreListener(SellerOrderListActivity sellerOrderListActivity) {
        this.activity = sellerOrderListActivity;
    }

    @Override
    public void onload() {
        if (activity.pageOffset > 0) {
            activity.handler.sendEmptyMessage(22);
        }
    }
}
