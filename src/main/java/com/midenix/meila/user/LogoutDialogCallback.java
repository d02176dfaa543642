/*
 * Confirmation callback for logging out: the positive button calls logOut on the settings activity
 * reached through the listener, and the negative button does nothing.
 */
package com.midenix.meila.user;

import com.midenix.meila.widget.dialog.UnifyPopupDialog;

/**
 * Handles the "Log out" confirmation dialog opened by
 * {@link SettingItemClickListener}.
 */
class LogoutDialogCallback implements UnifyPopupDialog.UnifyPopupCallback {

    final SettingItemClickListener listener;

    LogoutDialogCallback(SettingItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void positiveClick() {
        listener.settingActivity.logOut();
    }

    @Override
    public void negativeClick() {
    }
}
