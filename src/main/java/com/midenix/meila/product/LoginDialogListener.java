/*
 * Login button of the scan add-product submit dialog: opens user login and sets resumeRefresh on
 * the screen.
 */
package com.midenix.meila.product;

import android.content.DialogInterface;

class LoginDialogListener implements DialogInterface.OnClickListener {
    final SubmitClickListener parent;

    LoginDialogListener(SubmitClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.jumpToUserLogin();
        parent.activity.resumeRefresh = true;
    }
};
