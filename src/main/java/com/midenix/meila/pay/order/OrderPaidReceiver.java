/*
 * Receiver for PayOrderListActivity. When a non-null intent arrives it casts the "data" extra to
 * OrderDetail, sets needsRefresh and calls updateOrderEntry with the value 1002.
 */
package com.midenix.meila.pay.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.OrderDetail;

/**
 * Updates the entry for the broadcast order in tab 1002 and flags a refresh.
 */
class OrderPaidReceiver extends BroadcastReceiver{
    final PayOrderListActivity activity;
    OrderPaidReceiver(PayOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent != null){
            // The extra may be null; updateOrderEntry receives it as is.
            OrderDetail orderDetail = (OrderDetail)intent.getSerializableExtra("data");
            // The refresh flag does not depend on the extra; a null order still sets it.
            activity.needsRefresh = true;
            activity.updateOrderEntry(orderDetail, 1002);
        }
    }
}
