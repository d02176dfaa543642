package com.midenix.meila.mbuy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A sign-in reloads the home data (the cart belongs to the user) and the user's counters.
 */
class LoginReceiver extends BroadcastReceiver {
    final MbuyHomeActivity activity;

    LoginReceiver(MbuyHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Home data goes first; both requests then run on their own.
        activity.handler.sendEmptyMessage(0);
        // The counter message is dropped again unless a valid user is stored.
        activity.handler.sendEmptyMessage(88);
    }
}
