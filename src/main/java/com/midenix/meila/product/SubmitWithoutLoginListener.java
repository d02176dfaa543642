/*
 * Negative button of the login prompt: starts the product add right away through the parent
 * listener's activity, without logging in.
 */
package com.midenix.meila.product;

import android.content.DialogInterface;

class SubmitWithoutLoginListener implements DialogInterface.OnClickListener {
    final SubmitClickListener parent;

    SubmitWithoutLoginListener(SubmitClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.startAddProduct();
    }
};
