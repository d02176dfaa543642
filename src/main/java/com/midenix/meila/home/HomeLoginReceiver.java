/*
 * After login, reloads the home tab data. If favorPending was set by an earlier request for the
 * favor tab, it then switches to favor.
 */
package com.midenix.meila.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomeLoginReceiver extends BroadcastReceiver{
    final HomeFragmentActivity activity;

    HomeLoginReceiver(HomeFragmentActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        activity.loadTabData();
        if(activity.favorPending){
            activity.switchTab(HomeFragmentActivity.TOPIC_FAVOR);
        }
    }
}
