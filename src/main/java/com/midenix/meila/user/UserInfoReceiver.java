package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.User;

/**
 * The local user was changed elsewhere: one's own page shows it as saved.
 */
class UserInfoReceiver extends BroadcastReceiver {
    final UserInfoShow2Activity activity;

    UserInfoReceiver(UserInfoShow2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Another user's page ignores this, since the local user is not the one shown.
        if (activity.isSelf) {
            activity.showUser = User.getLocalUser();
            activity.refreshUserViews();
        }
    }
}
