/*
 * Broadcast receiver that reloads UserHuatiListActivity's list from the first item by setting
 * offset to 0 before calling loadHuatiList.
 */
package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HuatiListReloadReceiver extends BroadcastReceiver {

    final UserHuatiListActivity activity;

    HuatiListReloadReceiver(UserHuatiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.offset = 0;
        activity.loadHuatiList();
    }
}
