/*
 * Flags the seller order list for refresh and hands the broadcast's "data" order to updateOrder
 * with 1002, the code the second tab button selects.
 */
package com.midenix.meila.c2c.seller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.OrderDetail;

class OrderDetailUpdateReceiver extends BroadcastReceiver {
    final SellerOrderListActivity activity;

    OrderDetailUpdateReceiver(SellerOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            OrderDetail order = (OrderDetail) intent.getSerializableExtra("data");
            activity.needRefresh = true;
            activity.updateOrder(order, 1002);
        }
    }
}
