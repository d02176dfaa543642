/*
 * Handles a broadcast that carries an OrderDetail under "data". When the status is 21, it patches
 * the matching seller order list rows and redraws the list, after flagging it for refresh.
 */
package com.midenix.meila.c2c.seller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.midenix.meila.bean.OrderDetail;

class OrderPaidReceiver extends BroadcastReceiver {
    final SellerOrderListActivity activity;

    OrderPaidReceiver(SellerOrderListActivity act) {
        activity = act;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            OrderDetail orderItem = (OrderDetail) intent
                    .getSerializableExtra("data");
            // A null order, status 11 and any status other than 21 change nothing.
            if (orderItem != null && orderItem.status == 11) {
            } else if (orderItem != null && orderItem.status == 21) {
                activity.needRefresh = true;
                if (activity.orders != null && activity.orders.size() > 0) {
                    for (int i = 0; i < activity.orders.size(); ++i) {
                        OrderDetail item = activity.orders.get(i);
                        // The broadcast order's trade_no must be non-null here. Every matching row
                        // is processed, not just the first.
                        if (item != null && orderItem.trade_no.equals(item.trade_no)) {
                            // On tab 1001, the first button's code, the row stays at i with status
                            // 21. On tab 1003, the third button's code, the row is removed.
                            if (activity.currentTab == 1001) {
                                item.status = 21;
                                activity.orders.remove(i);
                                activity.orders.add(i, item);
                            } else if (activity.currentTab == 1003) {
                                activity.orders.remove(i);
                            }
                            // Toggles the empty-state layout and footer to match the remaining row
                            // count before refreshing the adapter.
                            if (activity.orderAdapter != null && activity.listView != null) {
                                if (activity.orders != null && activity.orders.size() > 0) {
                                    activity.noDataLayout.setVisibility(View.GONE);
                                } else {
                                    activity.noDataLayout.setVisibility(View.VISIBLE);
                                    activity.ordersListView.setFooterVisible(false);
                                }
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
