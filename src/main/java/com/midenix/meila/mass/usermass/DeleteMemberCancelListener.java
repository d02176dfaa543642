/*
 * Dialog button handler with an empty click method, so the button it is attached to only triggers
 * the dialog's own button behaviour.
 */
package com.midenix.meila.mass.usermass;

import android.content.DialogInterface;

class DeleteMemberCancelListener implements DialogInterface.OnClickListener {

    final MassMemberManageActivity activity;

    DeleteMemberCancelListener(MassMemberManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
