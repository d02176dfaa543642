/*
 * Stores the trade number from a broadcast on the comment activity, then asks its handler to load
 * again with message 0.
 */
package com.midenix.meila.pay.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TradeNoReceiver extends BroadcastReceiver {
    final WareCommentActivity activity;
    TradeNoReceiver(WareCommentActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // If the extra is missing, tradeNo becomes null.
        activity.tradeNo = intent.getStringExtra("trade_no");
        activity.handler.sendEmptyMessage(0);
    }
    
}
