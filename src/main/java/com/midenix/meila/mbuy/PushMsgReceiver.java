/*
 * A broadcast receiver for push messages: it posts message 88, and the home handler fetches the
 * counters only when a valid user is signed in.
 */
package com.midenix.meila.mbuy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A pushed message refreshes the user's counters.
 */
class PushMsgReceiver extends BroadcastReceiver {
    final MbuyHomeActivity activity;

    PushMsgReceiver(MbuyHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.handler.sendEmptyMessage(88);
    }
}
