/*
 * Click handler that asks the owning UserInfoAddActivity to show its managed dialog with id 1.
 */
package com.midenix.meila.user;

import android.view.View;

class BirthdayPickClickListener implements View.OnClickListener {

    final UserInfoAddActivity activity;

    BirthdayPickClickListener(UserInfoAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDialog(1);
    }
}
