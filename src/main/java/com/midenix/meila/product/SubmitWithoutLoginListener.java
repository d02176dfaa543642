package com.midenix.meila.product;

import android.content.DialogInterface;

class SubmitWithoutLoginListener implements DialogInterface.OnClickListener {
    final SubmitClickListener parent;

    SubmitWithoutLoginListener(SubmitClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // Submits without logging in.
        parent.activity.startAddProduct();
    }
};
