/*
 * Turns any broadcast into an empty message 0 on the order detail activity's handler, ignoring the
 * intent's extras.
 */
package com.midenix.meila.c2c.seller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OrderDetailRefreshReceiver extends BroadcastReceiver {
    final SellerOrderDetailActivity activity;

    OrderDetailRefreshReceiver(SellerOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.handler.sendEmptyMessage(0);
    }
}
