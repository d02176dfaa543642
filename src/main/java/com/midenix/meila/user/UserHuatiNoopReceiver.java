/*
 * Broadcast receiver for UserHuatiActivity whose onReceive is empty, so registering it has no
 * effect on the activity.
 */
package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UserHuatiNoopReceiver extends BroadcastReceiver {

    final UserHuatiActivity activity;

    UserHuatiNoopReceiver(UserHuatiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
