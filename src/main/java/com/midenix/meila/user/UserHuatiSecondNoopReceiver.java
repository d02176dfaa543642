/*
 * Broadcast receiver bound to UserHuatiActivity that does nothing when it fires; the intent and
 * activity are left untouched.
 */
package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UserHuatiSecondNoopReceiver extends BroadcastReceiver {

    final UserHuatiActivity activity;

    UserHuatiSecondNoopReceiver(UserHuatiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
