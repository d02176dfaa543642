/*
 * Positive-button handler for the cancel dialog built by PayOrderDetailClickListener; it reaches
 * the detail activity through that parent and posts message 65 to its handler.
 */
package com.midenix.meila.pay.order;

import android.content.DialogInterface;

class CancelOrderDialogListener implements DialogInterface.OnClickListener{
    final PayOrderDetailClickListener parent;
    CancelOrderDialogListener(PayOrderDetailClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // ask the activity to cancel the order
        parent.activity.handler.sendEmptyMessage(65);
    }
}
