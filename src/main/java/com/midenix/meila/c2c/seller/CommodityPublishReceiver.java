/*
 * Broadcast receiver that passes every intent it receives, whatever its action, to the activity's
 * handleBarcodeResult.
 */
package com.midenix.meila.c2c.seller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CommodityPublishReceiver extends BroadcastReceiver {
    final PublishCommodityActivity activity;

    CommodityPublishReceiver(PublishCommodityActivity publishCommodityActivity) {
        this.activity = publishCommodityActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.handleBarcodeResult(intent);
    }
}
