/*
 * Positive-button handler for the receipt dialog shown on status 21 orders; through the parent
 * listener it posts message 67 to the detail activity's handler.
 */
package com.midenix.meila.pay.order;

import android.content.DialogInterface;

class ConfirmReceiptDialogListener implements DialogInterface.OnClickListener{
    final PayOrderDetailClickListener parent;
    ConfirmReceiptDialogListener(PayOrderDetailClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // ask the activity to confirm the receipt
        parent.activity.handler.sendEmptyMessage(67);
    }
}
