package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A logout: one's own page no longer shows the signed-out user's new fans.
 */
class LogoutReceiver extends BroadcastReceiver {
    final UserInfoShow2Activity activity;

    LogoutReceiver(UserInfoShow2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only one's own page clears its new-fans count; other users' pages keep theirs.
        if (activity.isSelf) {
            activity.clearFanNewNum();
        }
    }
}
