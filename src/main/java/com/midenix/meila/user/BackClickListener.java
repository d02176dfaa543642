package com.midenix.meila.user;

import android.view.View;

/**
 * Delegates the back button to the activity's own back handling.
 */
class BackClickListener implements View.OnClickListener {
    final UserInfoCenterActivity activity;

    BackClickListener(UserInfoCenterActivity userInfoCenterActivity) {
        this.activity = userInfoCenterActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.back();
    }
}
