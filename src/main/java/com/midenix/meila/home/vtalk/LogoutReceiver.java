package com.midenix.meila.home.vtalk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Signing in or out changes which comments are one's own, so the rows are drawn again.
 */
class LogoutReceiver extends BroadcastReceiver {
    final HuatiOtherUserPinglunListActivity activity;

    LogoutReceiver(HuatiOtherUserPinglunListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Nothing is fetched again; only the rows already held are redrawn.
        activity.pinglunAdapter.notifyDataSetChanged();
    }
}
