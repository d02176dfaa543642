/*
 * Handles a choice in dialog 1 of MassCreateActivity. Item 0 launches the camera, any other item
 * picks a photo, and then the dialog is dismissed.
 */
package com.midenix.meila.mass;

import android.content.DialogInterface;

class MassCreateDialogListener implements DialogInterface.OnClickListener {

    final MassCreateActivity activity;

    MassCreateDialogListener(MassCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0)
            activity.launchCamera();
        else
            activity.pickPhoto();
        activity.dismissDialog(1);
    }
}
