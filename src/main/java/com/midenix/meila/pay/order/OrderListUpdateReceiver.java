/*
 * Replaces a loaded order with the fresh OrderDetail carried in a broadcast's "data" extra,
 * keeping its position in the activity's order list, and marks the activity as needing a refresh.
 */
package com.midenix.meila.pay.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.OrderDetail;

class OrderListUpdateReceiver extends BroadcastReceiver{
    final PayOrderListActivity activity;
    OrderListUpdateReceiver(PayOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent != null){
            OrderDetail orderDetail = (OrderDetail)intent.getSerializableExtra("data");
            activity.needsRefresh = true;
            if((activity.orders != null) && (activity.orders.size() > 0)){
                for(int i=0; i<activity.orders.size(); i++){
                    OrderDetail orderItem = activity.orders.get(i);
                    if(orderItem != null && orderDetail != null && orderDetail.trade_no != null && orderDetail.trade_no.equals(orderItem.trade_no)){
                        // Only the first order whose trade number matches is replaced, because the
                        // loop stops there; a detail with no trade number matches nothing.
                        activity.orders.remove(i);
                        activity.orders.add(i, orderDetail);
                        break;
                    }
                }
            }
        }
    }
}
