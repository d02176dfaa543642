/*
 * Adjusts the current user's follows_count when a broadcast carries a User: sns_status 10 or 11
 * adds one, 0 or 1 subtracts one, and other values change nothing.
 */
package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.User;

class UserInfoCenterFollowReceiver extends BroadcastReceiver {

    final UserInfoCenterActivity activity;

    UserInfoCenterFollowReceiver(UserInfoCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // on the local user's own page, keep the follow count in step with the changed follow state
        if (activity.isLocalUserPage) {
            // The changed user comes from the received intent's "user" extra. A missing extra is
            // ignored, and the view is not redrawn here.
            User user = (User) intent.getSerializableExtra("user");
            if (user != null) {
                switch (user.sns_status) {
                    case 10:
                    case 11:
                        activity.currentUser.follows_count++;
                        break;
                    case 0:
                    case 1:
                        activity.currentUser.follows_count--;
                        break;
                }
            }
        }
    }
}
