/*
 * Broadcast receiver that redraws the home activity's counters by calling refreshNums with false,
 * the value the counter task passes for a result not taken from cache.
 */
package com.midenix.meila.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomeNumsReceiver extends BroadcastReceiver{
    final HomeFragmentActivity activity;

    HomeNumsReceiver(HomeFragmentActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        activity.refreshNums(false);
    }
}
