package com.midenix.meila.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On login, fetches the counts for the new user unless a fetch is already running.
 */
class UserLoginReceiver extends BroadcastReceiver {
    final BadgeUtils manager;

    UserLoginReceiver(BadgeUtils badgeUtils) {
        this.manager = badgeUtils;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.manager.fetchUserInfoNums();
    }
}
