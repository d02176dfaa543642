package com.midenix.meila.user;

import android.content.DialogInterface;

/**
 * Gender-picker dialog of {@link SettingActivityBase}: writes the chosen
 * gender into {@code user}, refreshes the cells and saves the user info.
 */
class GenderDialogClickListener implements DialogInterface.OnClickListener {

    final SettingActivityBase activity;

    GenderDialogClickListener(SettingActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Item 0 stores gender 1 and any other item stores 2; the item order must match the
        // dialog.
        if (which == 0) {
            activity.user.gender = 1;
        } else {
            activity.user.gender = 2;
        }
        // The cells are refreshed before saving, so the new value shows even if the save fails.
        activity.refreshUserInfoCells();
        activity.saveUserInfo();
    }
}
