/*
 * Centers the update dialog's intro text horizontally only when it spans exactly one line;
 * otherwise, including a count of 0 before layout, gravity is left unchanged.
 */
package com.midenix.meila.widget.dialog;

import android.view.Gravity;

class VersionUpdateGravityRunnable implements Runnable {
    final VersionUpdateDialog dialog;

    VersionUpdateGravityRunnable(VersionUpdateDialog me) {
        dialog = me;
    }

    @Override
    public void run() {
        int lineCount = dialog.introView.getLineCount();
        if (lineCount == 1) {
            dialog.introView.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }
}
