/*
 * Broadcast receiver that reloads the user's show list from the start. It sets the activity's
 * nextPage to 0 before calling loadData, and any exception is logged with the activity's tag
 * rather than thrown.
 */
package com.midenix.meila.home.show;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.util.LogUtil;

class BeautyListRefreshReceiver extends BroadcastReceiver {
    final UserBeautyListActivity activity;

    BeautyListRefreshReceiver(UserBeautyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            this.activity.nextPage = 0;
            this.activity.loadData();
        } catch (Exception e) {
            LogUtil.e(this.activity.tag, e);
        }
    }
}
