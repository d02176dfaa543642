package com.midenix.meila.user;

import android.content.DialogInterface;

/**
 * The choice of the user page's background dialog: 0 opens the background change screen, 1
 * cancels.
 */
class BackgroundItemClickListener implements DialogInterface.OnClickListener {
    final UserInfoShow2Activity activity;

    BackgroundItemClickListener(UserInfoShow2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only item 0 opens the screen. Any other choice just closes the dialog.
        if (which == 0) {
            activity.startActivity(UserBgChangeActivity.getStartActIntent(activity.currentActivity));
        }
        dialog.dismiss();
    }
}
