/*
 * Broadcast receiver tied to a publish commodity activity. Its onReceive has an empty body, so a
 * broadcast reaching it changes nothing.
 */
package com.midenix.meila.c2c.seller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The activity reference is stored but not read by the receiver's own code.
 */
class CommodityIdleReceiver extends BroadcastReceiver {
    final PublishCommodityActivity activity;

    CommodityIdleReceiver(PublishCommodityActivity publishCommodityActivity) {
        this.activity = publishCommodityActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
