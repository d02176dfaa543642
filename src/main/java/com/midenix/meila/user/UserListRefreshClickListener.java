/*
 * Scrolls the user list back to the top when the refresh control is tapped. It only calls
 * scrollToTop and does not reload any data.
 */
package com.midenix.meila.user;

import android.view.View;

class UserListRefreshClickListener implements View.OnClickListener {
    final UserListActivityBase activity;
    UserListRefreshClickListener(UserListActivityBase activityBase) {
        activity = activityBase;
    }
    @Override
    public void onClick(View v) {
        activity.scrollToTop();
    }
}
