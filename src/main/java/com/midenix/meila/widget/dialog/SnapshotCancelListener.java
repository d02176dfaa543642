package com.midenix.meila.widget.dialog;

import android.view.View;

/**
 * Cancel button of the snapshot dialog.
 */
class SnapshotCancelListener implements View.OnClickListener {
    final SnapshotGenerateDialog dialog;

    SnapshotCancelListener(SnapshotGenerateDialog me) {
        dialog = me;
    }

    @Override
    public void onClick(View v) {
        // The callback is told before the dialog is dismissed, and then let go, so a load that
        // ends after the cancel reports neither done nor failed.
        if (dialog.callback != null)
            dialog.callback.onCancel();
        dialog.callback = null;
        dialog.dismiss();
    }
}
