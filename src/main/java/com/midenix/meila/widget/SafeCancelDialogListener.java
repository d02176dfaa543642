/*
 * Dialog button handler that calls operateListener.onCancle when a listener is set and then always
 * dismisses the dialog. It never checks which button was pressed, so any button wired to it
 * cancels.
 */
package com.midenix.meila.widget;

import android.content.DialogInterface;

/**
 * Like CancelDialogListener, but dismisses even when operateListener is null.
 */
class SafeCancelDialogListener implements DialogInterface.OnClickListener {

    final MyPublishDialog dialog;

    SafeCancelDialogListener(MyPublishDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (this.dialog.operateListener != null) {
            this.dialog.operateListener.onCancle();
        }

        this.dialog.dismiss();
    }
}
