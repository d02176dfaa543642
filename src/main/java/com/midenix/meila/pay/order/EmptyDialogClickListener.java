/*
 * Dialog button handler for the order list whose onClick is empty, so choosing that button runs no
 * code here.
 */
package com.midenix.meila.pay.order;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener{
    final PayOrderListActivity activity;
    EmptyDialogClickListener(PayOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
