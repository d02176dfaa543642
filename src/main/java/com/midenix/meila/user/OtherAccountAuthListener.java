package com.midenix.meila.user;

import com.midenix.meila.widget.dialog.UserBindOtherAccountDialog;

/**
 * Fired when the "bind another account" dialog asks for an OAuth handshake
 * with a platform: sets {@code forceAuth} and starts {@code auth()}.
 */
class OtherAccountAuthListener implements UserBindOtherAccountDialog.BindAuthListener {

    final SettingActivityBase activity;

    OtherAccountAuthListener(SettingActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onAuth(String platformName) {
        // Forces a new authorisation even when a stored one exists; binding needs a fresh token.
        activity.forceAuth = true;
        activity.auth(platformName);
    }
}
