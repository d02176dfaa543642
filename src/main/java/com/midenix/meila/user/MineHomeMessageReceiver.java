package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards the broadcast to the handler of {@link MineHomeActivity} as
 * message 22.
 */
class MineHomeMessageReceiver extends BroadcastReceiver {

    final MineHomeActivity activity;

    MineHomeMessageReceiver(MineHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Safe to call from the receiver; the handler processes message 22 on its own thread.
        activity.handler.sendEmptyMessage(22);
    }
}
