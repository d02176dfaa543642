/*
 * Dispatches header clicks on the friend screen: the left image view goes back, right2 opens user
 * search, and any other view is ignored.
 */
package com.midenix.meila.user;

import android.view.View;

import com.midenix.meila.R;

class UserFriendClickListener implements View.OnClickListener {
    final UserFriendActivity activity;

    UserFriendClickListener(UserFriendActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                this.activity.back();
                break;
            case R.id.right2:
                this.activity.jumpToUserSearch();
                break;
            default:
        }
    }
}
