/*
 * Forwards each broadcast, whatever its content, to the order detail activity's handler as empty
 * message 0.
 */
package com.midenix.meila.c2c.seller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OrderDetailSyncReceiver extends BroadcastReceiver {
    final SellerOrderDetailActivity activity;

    OrderDetailSyncReceiver(SellerOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.handler.sendEmptyMessage(0);
    }
}
