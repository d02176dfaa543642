/*
 * Receives a broadcast and hands the whole intent to the activity's parseCaptureResult. It logs
 * the receipt under the activity's tag and does nothing else.
 */
package com.midenix.meila.c2c.buyer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.util.LogUtil;

class BarcodeReceiver extends BroadcastReceiver {

    final BuyerWriteDiscussActivity activity;

    BarcodeReceiver(BuyerWriteDiscussActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        LogUtil.d("BuyerWriteDiscussActivity", "barcodeReceiver");
        activity.parseCaptureResult(intent);
    }
}
