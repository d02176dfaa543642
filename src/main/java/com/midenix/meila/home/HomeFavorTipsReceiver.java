/*
 * On each broadcast, hides the favor update tips unconditionally. When the current tab is 3, it
 * also switches the home activity to the best tab.
 */
package com.midenix.meila.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class HomeFavorTipsReceiver extends BroadcastReceiver{
    final HomeFragmentActivity activity;

    HomeFavorTipsReceiver(HomeFragmentActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        activity.favorUpdateTips.setVisibility(View.GONE);
        if(activity.currentTab==3){
            activity.switchTab(HomeFragmentActivity.TOPIC_BEST);
        }
    }
}
