/*
 * Handles a dialog choice on the add-picture screen: choice 0 clears the chosen product on the
 * activity, and any other choice does nothing.
 */
package com.midenix.meila.home.show;

import android.content.DialogInterface;

class AddPicDialogListener implements DialogInterface.OnClickListener {
    final AddPicActivity activity;

    AddPicDialogListener(AddPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                this.activity.clearProduct();
            default:
        }
    }
}
