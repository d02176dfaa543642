/*
 * Click handler that finishes UserInfoAddActivity, with no result set and no transition override.
 */
package com.midenix.meila.user;

import android.view.View;

class UserInfoAddCloseListener implements View.OnClickListener {

    final UserInfoAddActivity activity;

    UserInfoAddCloseListener(UserInfoAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
