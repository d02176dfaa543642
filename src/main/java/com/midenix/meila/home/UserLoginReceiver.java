package com.midenix.meila.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A login: the home list is loaded again from its first page.
 */
class UserLoginReceiver extends BroadcastReceiver {
    final HomeActivity activity;

    UserLoginReceiver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The page is reset first so that loadUnitList starts over from page 0 instead of
        // appending the next page.
        activity.currentPage = 0;
        activity.loadUnitList();
    }
}
