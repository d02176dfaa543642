/*
 * Flags the seller order list for refresh and puts the broadcast's "data" order in place of the
 * list entry with the same trade_no. Only the list and the flag change here.
 */
package com.midenix.meila.c2c.seller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.OrderDetail;

class OrderDetailReplaceReceiver extends BroadcastReceiver {
    final SellerOrderListActivity activity;

    OrderDetailReplaceReceiver(SellerOrderListActivity act) {
        this.activity = act;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            OrderDetail order = (OrderDetail) intent.getSerializableExtra("data");
            activity.needRefresh = true;
            if (activity.orders != null && activity.orders.size() > 0) {
                for (int i = 0; i < activity.orders.size(); ++i) {
                    OrderDetail item = activity.orders.get(i);
                    if (item != null && order != null && order.trade_no != null
                            && order.trade_no.equals(item.trade_no)) {
                        // Removing and then inserting at i keeps the entry's position. The break
                        // means later entries with the same trade_no keep their old data.
                        activity.orders.remove(i);
                        activity.orders.add(i, order);
                        break;
                    }
                }
            }
        }
    }
}
