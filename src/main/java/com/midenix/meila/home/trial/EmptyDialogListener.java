/*
 * Receives choices from the four-item image dialog that TrialApplyClickListener shows. Every
 * index, 0 to 3 or any other, returns without acting, and the list dialog closes by itself after a
 * pick.
 */
package com.midenix.meila.home.trial;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {
    final TrialApplyClickListener parent;

    EmptyDialogListener(TrialApplyClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
            case 1:
            case 2:
            case 3:
                break;
            default:
                break;
        }
    }
};
