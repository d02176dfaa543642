/*
 * When a dialog is cancelled, for example by the back key or an outside touch, asks the owning
 * activity group to clean up its dialogs.
 */
package com.midenix.meila.menu;

import android.content.DialogInterface;

class CancelDismissListener implements DialogInterface.OnCancelListener {
    final BaseActivityGroup activity;
    CancelDismissListener(BaseActivityGroup activity)
    {
        super();
        this.activity = activity;
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        activity.cleanupDialogs();
    }    
}
