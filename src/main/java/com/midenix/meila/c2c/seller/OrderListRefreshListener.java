/*
 * Pull-to-refresh callback for the order list. In mode 1 it resets pageOffset to 0 and sends
 * message 22, the same one used to load more, so loading starts again from the first page.
 */
package com.midenix.meila.c2c.seller;

import com.midenix.meila.widget.PullToRefreshBase;

class OrderListRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final SellerOrderListActivity activity;

    OrderListRefreshListener(SellerOrderListActivity sellerOrderListActivity) {
        this.activity = sellerOrderListActivity;
    }

    @Override
    public void onRefresh() {
        if (activity.ordersListView.getCurrentMode() == 1) {
            activity.pageOffset = 0;
            activity.handler.sendEmptyMessage(22);
        }
    }
}
