/*
 * Receiver on PayOrderDetailActivity that reads a trade number from the "data" extra. If the
 * number matches the order on screen, it sets that order's status to 41 in memory and flags a
 * refresh for the next resume rather than redrawing now.
 */
package com.midenix.meila.pay.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Marks the open order as status 41 when a broadcast carries its trade number, and defers the
 * redraw until the activity resumes.
 */
class OrderDetailCommentedReceiver extends BroadcastReceiver{
    final PayOrderDetailActivity activity;
    OrderDetailCommentedReceiver(PayOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent != null) {
            String tradeno = intent.getStringExtra("data");
            // Only the order being shown is touched; an empty, missing or different trade number
            // is ignored.
            if(activity.orderDetail != null && !TextUtils.isEmpty(tradeno) && tradeno.equals(activity.orderDetail.trade_no)) {
                // Only the in-memory order object changes here; no request is made.
                activity.orderDetail.status = 41;
                activity.needRefreshOnResume = true;
            }
        }
    }
}
