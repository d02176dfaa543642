/*
 * A dialog click listener with an empty body; pressing its button runs no code of its own.
 */
package com.midenix.meila.c2c.buyer;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final BuyerDiscussReplyActivity activity;

    NoOpDialogListener(BuyerDiscussReplyActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
