/*
 * Clears the loadingMore flag of UserAttenActivity, then sends empty message 0 to its handler, in
 * that order, whenever the broadcast arrives.
 */
package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Makes {@link UserAttenActivity} reload its list.
 */
class UserAttenReceiver extends BroadcastReceiver {

    final UserAttenActivity activity;

    UserAttenReceiver(UserAttenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadingMore = false;  //有可能正在添加更多.
        activity.handler.sendEmptyMessage(0);
    }
}
