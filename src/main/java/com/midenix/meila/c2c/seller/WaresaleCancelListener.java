/*
 * Dialog button listener that sends empty message 76 to the ware status fragment's handler,
 * whichever button it is attached to.
 */
package com.midenix.meila.c2c.seller;

import android.content.DialogInterface;

class WaresaleCancelListener implements DialogInterface.OnClickListener {
    final SellerWaresaleStatusFragment fragment;

    WaresaleCancelListener(SellerWaresaleStatusFragment sellerWaresaleStatusFragment) {
        this.fragment = sellerWaresaleStatusFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.handler.sendEmptyMessage(76);
    }
}
