/*
 * Listens for a click and asks the friend list activity to scroll back to its top.
 */
package com.midenix.meila.user;

import android.view.View;

class UserFriendListReloadListener implements View.OnClickListener {
    final UserFriendListBaseActivity activity;

    UserFriendListReloadListener(UserFriendListBaseActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.scrollBackToTop();
    }
}
