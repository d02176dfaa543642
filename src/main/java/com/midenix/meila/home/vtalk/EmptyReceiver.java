/*
 * Broadcast receiver whose onReceive ignores every intent; it only keeps a reference to the
 * hosting activity.
 */
package com.midenix.meila.home.vtalk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class EmptyReceiver extends BroadcastReceiver {
    final HuatiPinglunDetailActivity activity;

    EmptyReceiver(HuatiPinglunDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
