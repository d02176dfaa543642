/*
 * Reaches the shop activity through the parent click listener's activity field and calls back() on
 * it when the user picks this button.
 */
package com.midenix.meila.product.shop;

import android.content.DialogInterface;

/**
 * Neutral button of the discard dialog; confirms leaving the page.
 */
class ShopPageConfirmBackListener implements DialogInterface.OnClickListener {
    final ShopPageClickListener parent;

    ShopPageConfirmBackListener(ShopPageClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.back();
    }
}
