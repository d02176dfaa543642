/*
 * A broadcast receiver that calls refreshNum on the home activity directly, rather than posting
 * message 88 through the handler as the push receiver does.
 */
package com.midenix.meila.mbuy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Another screen changed the counters: show them again.
 */
class RefreshNewsReceiver extends BroadcastReceiver {
    final MbuyHomeActivity activity;

    RefreshNewsReceiver(MbuyHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.refreshNum();
    }
}
