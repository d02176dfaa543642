/*
 * Broadcast receiver that calls back() on its UserHuatiActivity whenever it fires, without reading
 * the intent.
 */
package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HuatiBackReceiver extends BroadcastReceiver {

    final UserHuatiActivity activity;

    HuatiBackReceiver(UserHuatiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.back();
    }
}
