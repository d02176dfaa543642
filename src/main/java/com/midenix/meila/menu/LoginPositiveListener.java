/*
 * Positive-button handler for the login prompt that opens the login screen for the stored scene.
 * It passes jump source 1, the same value checkUserLogin's non-dialog path uses.
 */
package com.midenix.meila.menu;

import android.content.DialogInterface;

import com.midenix.meila.bean.LoginSence;

class LoginPositiveListener implements DialogInterface.OnClickListener {
    final UserNavigator navigator;
    final LoginSence sence;

    LoginPositiveListener(UserNavigator navigator, LoginSence sence)
    {
       this.navigator = navigator;
       this.sence = sence;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        navigator.jumpToUserLogin(sence, 1);
    }
}
