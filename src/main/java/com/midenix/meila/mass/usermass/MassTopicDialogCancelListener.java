/*
 * Dialog button handler that takes no action on click, leaving that button with only the dialog's
 * own response to a press.
 */
package com.midenix.meila.mass.usermass;

import android.content.DialogInterface;

class MassTopicDialogCancelListener implements DialogInterface.OnClickListener {

    final MassManageTopicsActivity activity;

    MassTopicDialogCancelListener(MassManageTopicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
