/*
 * Negative button of the member delete dialog: it sets pendingOperation back to -1, so no
 * operation stays pending after the user cancels.
 */
package com.midenix.meila.mass.usermass;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final NewMassMemberManageActivity activity;
    CancelDeleteListener(NewMassMemberManageActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.pendingOperation = -1;
    }
}
