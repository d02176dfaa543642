package com.midenix.meila.widget;

import android.content.DialogInterface;

/**
 * Calls onCancle on the dialog's operateListener, then dismisses the dialog.
 */
class CancelDialogListener implements DialogInterface.OnClickListener {

    final MyPublishDialog dialog;

    CancelDialogListener(MyPublishDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.dialog.operateListener.onCancle();
        this.dialog.dismiss();
    }
}
