/*
 * Dialog button listener for the blacklist screen whose onClick does nothing, for a button that
 * needs no action beyond the dialog's own handling.
 */
package com.midenix.meila.mass.usermass;

import android.content.DialogInterface;

class BlackListNoopDialogListener implements DialogInterface.OnClickListener {
    final BlackListManageActivity activity;
    BlackListNoopDialogListener(BlackListManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
