/*
 * Makes any button of the exit dialog, whatever its which value, call the activity's back().
 */
package com.midenix.meila.c2c.buyer;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {

    final BuyerWriteDiscussActivity activity;

    ExitDialogClickListener(BuyerWriteDiscussActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.back();
    }
}
