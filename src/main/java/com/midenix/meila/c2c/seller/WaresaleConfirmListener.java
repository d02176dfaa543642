/*
 * Dialog button listener that sends empty message 75 to the ware status fragment's handler,
 * whichever button it is attached to.
 */
package com.midenix.meila.c2c.seller;

import android.content.DialogInterface;

class WaresaleConfirmListener implements DialogInterface.OnClickListener {
    final SellerWaresaleStatusFragment fragment;

    WaresaleConfirmListener(SellerWaresaleStatusFragment sellerWaresaleStatusFragment) {
        this.fragment = sellerWaresaleStatusFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.handler.sendEmptyMessage(75);
    }
}
