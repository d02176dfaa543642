/*
 * Flags the seller order list for refresh and passes the broadcast's "data" order to updateOrder
 * with 1001, the code the first tab button selects.
 */
package com.midenix.meila.c2c.seller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.OrderDetail;

class OrderDetailInsertReceiver extends BroadcastReceiver {
    final SellerOrderListActivity activity;

    OrderDetailInsertReceiver(SellerOrderListActivity act) {
        activity = act;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // This is null when the extra is missing, and updateOrder receives it unchecked.
            OrderDetail order = (OrderDetail) intent.getSerializableExtra("data");
            activity.needRefresh = true;
            activity.updateOrder(order, 1001);
        }
    }
}
