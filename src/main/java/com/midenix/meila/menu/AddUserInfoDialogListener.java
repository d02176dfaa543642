/*
 * Dialog button handler that sends the user to the add-user-info screen through the stored
 * navigator, whichever button or dialog fired it.
 */
package com.midenix.meila.menu;

import android.content.DialogInterface;

class AddUserInfoDialogListener implements DialogInterface.OnClickListener {

    final UserNavigator navigator;
    AddUserInfoDialogListener(UserNavigator navigator)
    {
       this.navigator = navigator;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        navigator.jumpToAddUserInfo(); 
    }   
}
