/*
 * Dialog button listener with an empty onClick. A click changes nothing beyond what the dialog
 * itself does.
 */
package com.midenix.meila.c2c.seller;

import android.content.DialogInterface;

class WaresaleDialogDismissListener implements DialogInterface.OnClickListener {
    final SellerWaresaleStatusFragment fragment;

    WaresaleDialogDismissListener(SellerWaresaleStatusFragment sellerWaresaleStatusFragment) {
        this.fragment = sellerWaresaleStatusFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
