/*
 * Handles a broadcast that carries an OrderDetail under "data". When the order's status is 41, it
 * updates the matching rows of the seller order list in place and redraws the list, while also
 * flagging the activity for a refresh.
 */
package com.midenix.meila.c2c.seller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.midenix.meila.bean.OrderDetail;

class OrderCompletedReceiver extends BroadcastReceiver {
    final SellerOrderListActivity activity;

    OrderCompletedReceiver(SellerOrderListActivity act) {
        activity = act;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            OrderDetail orderItem = (OrderDetail) intent
                    .getSerializableExtra("data");
            // A null order, status 31 and every status other than 41 leave the list untouched.
            if (orderItem != null && orderItem.status == 31) {
            } else if (orderItem != null && orderItem.status == 41) {
                // This flag is set before the scan, so the activity is marked for refresh even
                // when no row matches.
                activity.needRefresh = true;
                if (activity.orders != null && activity.orders.size() > 0) {
                    for (int i = 0; i < activity.orders.size(); ++i) {
                        OrderDetail item = activity.orders.get(i);
                        // Rows are matched by the broadcast order's trade_no, which must be
                        // non-null. The loop does not stop at the first match.
                        if (item != null && orderItem.trade_no.equals(item.trade_no)) {
                            // Tab 1001 is the code used by the first tab button, where the row
                            // keeps index i and gets status 41. On tab 1005, the fifth button, the
                            // row is dropped.
                            if (activity.currentTab == 1001) {
                                item.status = 41;
                                activity.orders.remove(i);
                                activity.orders.add(i, item);
                            } else if (activity.currentTab == 1005) {
                                activity.orders.remove(i);
                            }
                            // Hides the empty-state layout while rows remain. When none remain, it
                            // shows that layout and hides the list footer.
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
