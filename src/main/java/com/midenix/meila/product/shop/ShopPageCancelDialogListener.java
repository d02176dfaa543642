/*
 * Holds the shop page's click listener only as context, and its click ignores it. Choosing this
 * button therefore leaves the user on the shop page.
 */
package com.midenix.meila.product.shop;

import android.content.DialogInterface;

/**
 * Negative button of the discard dialog; does nothing, and the dialog closes itself.
 */
class ShopPageCancelDialogListener implements DialogInterface.OnClickListener {
    final ShopPageClickListener parent;

    ShopPageCancelDialogListener(ShopPageClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
