/*
 * Receives a broadcast carrying an OrderDetail under the "data" extra. For every listed order with
 * the same trade_no, it puts the new object at that position in the seller activity's orders list
 * and redraws the adapter. needRefresh is raised for any non-null order received. Everything it
 * changes is a field of the activity, including the adapter and views, which onReceive touches
 * directly on the thread it is called on.
 */
package com.midenix.meila.c2c.seller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.midenix.meila.bean.OrderDetail;

/**
 * Listens for an updated order and swaps it into the seller's order list in place, keyed by
 * trade_no.
 */
class OrderReplaceRefreshReceiver extends BroadcastReceiver {
    final SellerOrderListActivity activity;

    OrderReplaceRefreshReceiver(SellerOrderListActivity sellerOrderListActivity) {
        this.activity = sellerOrderListActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // A missing extra gives null and nothing happens. An extra of another type makes this
            // cast throw.
            OrderDetail orderDetail = (OrderDetail) intent.getSerializableExtra("data");
            if (orderDetail != null) {
                // Set before the match search, so a refresh is flagged even when no listed order
                // matches.
                activity.needRefresh = true;
                if (activity.orders != null && activity.orders.size() > 0) {
                    // The loop keeps going after a match, so every entry with the same trade_no is
                    // replaced with the same object. With a list of 3 orders whose middle one
                    // matches, only index 1 changes.
                    for (int i = 0; i < activity.orders.size(); i++) {
                        OrderDetail listedOrder = activity.orders.get(i);
                        // orderDetail.trade_no must be non-null or this comparison throws; null
                        // list entries are skipped.
                        if (listedOrder != null && orderDetail.trade_no.equals(listedOrder.trade_no)) {
                            activity.orders.remove(i);
                            // Remove then add at the same index keeps the list size and order
                            // unchanged, so the loop index stays valid.
                            activity.orders.add(i, orderDetail);
                            // Without both the adapter and listView the list is still updated but
                            // not redrawn.
                            if (activity.orderAdapter != null && activity.listView != null) {
                                // After a one-for-one replacement the list cannot be empty here,
                                // so the else branch is the one taken.
                                if (activity.orders == null || activity.orders.size() <= 0) {
                                    activity.noDataLayout.setVisibility(View.VISIBLE);
                                    activity.ordersListView.setFooterVisible(false);
                                } else {
                                    activity.noDataLayout.setVisibility(View.GONE);
                                }
                                // The same list instance is handed to the adapter on every match,
                                // and the notify that follows redraws it.
                                activity.orderAdapter.setDataList(activity.orders);
                                activity.orderAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
    }
}
