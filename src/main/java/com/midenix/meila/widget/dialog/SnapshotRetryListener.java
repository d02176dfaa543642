/*
 * Retry button handler: it logs, sets the snapshot dialog to state 1, then starts snapshot
 * generation again through the dialog.
 */
package com.midenix.meila.widget.dialog;

import android.view.View;

import com.midenix.meila.util.LogUtil;

class SnapshotRetryListener implements View.OnClickListener {
    final SnapshotGenerateDialog dialog;

    SnapshotRetryListener(SnapshotGenerateDialog me) {
        dialog = me;
    }

    @Override
    public void onClick(View v) {
        LogUtil.d(dialog.logTag, "-------retry---------");
        dialog.setState(1);
        dialog.generateSnapshot();
    }
}
