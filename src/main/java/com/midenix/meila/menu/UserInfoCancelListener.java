/*
 * Negative-button handler for the add-user-info prompt. It calls the caller's LoginCancelListener
 * if one was supplied, and otherwise the button only closes the dialog.
 */
package com.midenix.meila.menu;

import android.content.DialogInterface;

class UserInfoCancelListener implements DialogInterface.OnClickListener {
     final UserNavigator navigator;
     final UserNavigator.LoginCancelListener cancelListener;
     UserInfoCancelListener(UserNavigator navigator, UserNavigator.LoginCancelListener l)
     {
        this.navigator = navigator;
        this.cancelListener = l;
     }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(cancelListener != null)
        {
            cancelListener.onCancel();
        }
    }
}
