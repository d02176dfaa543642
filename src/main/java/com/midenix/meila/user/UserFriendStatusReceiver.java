/*
 * Adjusts the friend screen's follow count from a broadcast user's sns_status, then relabels the
 * tabs and sets pendingSwitchBroadcast.
 */
package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.User;

class UserFriendStatusReceiver extends BroadcastReceiver {
    final UserFriendActivity activity;

    UserFriendStatusReceiver(UserFriendActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        User user = (User) intent.getSerializableExtra("user");
        if (user != null) {
            // Status 0 or 1 lowers the count and 10 or 11 raises it; any other status leaves it
            // unchanged.
            switch (user.sns_status) {
                case 0:
                case 1:
                    this.activity.followsCount--;
                    break;
                case 10:
                case 11:
                    this.activity.followsCount++;
                    break;
            }
        }
        // These two steps run even when the broadcast carries no user.
        this.activity.refreshTabNames();
        this.activity.pendingSwitchBroadcast = true;
    }
}
