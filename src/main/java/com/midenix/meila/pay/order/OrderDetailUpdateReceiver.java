/*
 * Replaces the activity's order detail with one carried in a broadcast, but only when it is for
 * the order on screen, and marks the activity to refresh on resume.
 */
package com.midenix.meila.pay.order;

import android.content.BroadcastReceiver;
import android.text.TextUtils;

import com.midenix.meila.bean.OrderDetail;

class OrderDetailUpdateReceiver extends BroadcastReceiver {
    
    final PayOrderDetailActivity activity;
    OrderDetailUpdateReceiver(PayOrderDetailActivity activity) {
        this.activity = activity;
    }

    public void onReceive(android.content.Context context, android.content.Intent intent) {
        if(intent != null) {
            OrderDetail od = (OrderDetail) intent.getSerializableExtra("data");
            // Broadcasts with no detail, an empty trade number, or a different trade number are
            // ignored, as are all broadcasts while the activity has no order loaded.
            if(od != null && !TextUtils.isEmpty(od.trade_no) && activity.orderDetail != null && od.trade_no.equals(activity.orderDetail.trade_no)) {
                activity.orderDetail = od;
                activity.needRefreshOnResume = true;
            }
        }
    };
    
}
