/*
 * Dialog button handler whose click does nothing, so pressing that button has only the dialog's
 * own effect of a button press.
 */
package com.midenix.meila.mass.usermass;

import android.content.DialogInterface;

class AddBlackCancelListener implements DialogInterface.OnClickListener {

    final MassMemberManageActivity activity;

    AddBlackCancelListener(MassMemberManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
