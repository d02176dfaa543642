/*
 * Flips the protocol-agreement flag that the login buttons check, then calls getShareBar after the
 * flip so that it reads the new value.
 */
package com.midenix.meila.user;

import android.view.View;

class ProtocolCheckClickListener implements View.OnClickListener {
    final UserLoginActivity activity;
    ProtocolCheckClickListener(UserLoginActivity activityBase) {
        activity = activityBase;
    }
    @Override
    public void onClick(View v) {
        activity.checkboxChecked = !activity.checkboxChecked;
        activity.getShareBar();
    }
}
