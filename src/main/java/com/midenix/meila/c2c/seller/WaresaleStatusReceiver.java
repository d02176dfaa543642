/*
 * On any broadcast it receives, resets the ware status fragment's pageOffset to 0 and then sends
 * message -1 to its handler. The reset comes first, so the handler sees offset 0.
 */
package com.midenix.meila.c2c.seller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WaresaleStatusReceiver extends BroadcastReceiver {
    final SellerWaresaleStatusFragment fragment;

    WaresaleStatusReceiver(SellerWaresaleStatusFragment sellerWaresaleStatusFragment) {
        this.fragment = sellerWaresaleStatusFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.pageOffset = 0;
        fragment.handler.sendEmptyMessage(-1);
    }
}
