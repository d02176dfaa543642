/*
 * On a refresh broadcast, reloads the home tab data through loadTabData; unlike the login
 * receiver, it never switches tabs.
 */
package com.midenix.meila.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomeRefreshReceiver extends BroadcastReceiver{
    final HomeFragmentActivity activity;

    HomeRefreshReceiver(HomeFragmentActivity activity) {
        this.activity = activity;
    }
    public void onReceive(Context context, Intent intent) {
        activity.loadTabData();
    }
}
