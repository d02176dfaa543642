/*
 * Passes every broadcast it receives directly to the comment screen's handleBarcodeResult().
 */
package com.midenix.meila.product;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ProductCommentReceiver extends BroadcastReceiver {
    final ProductWriteCommentActivity activity;

    ProductCommentReceiver(ProductWriteCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.handleBarcodeResult(intent);
    }
};
