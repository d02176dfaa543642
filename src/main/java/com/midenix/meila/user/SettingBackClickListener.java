package com.midenix.meila.user;

import android.view.View;

/**
 * Back button of the settings page: calls
 * {@link SettingActivityBase#back()}.
 */
class SettingBackClickListener implements View.OnClickListener {

    final SettingActivityBase activity;

    SettingBackClickListener(SettingActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // All back handling goes through back().
        activity.back();
    }
}
