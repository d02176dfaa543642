package com.midenix.meila.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A login: the filtered home list is loaded again from its first page.
 */
class LoginReceiver extends BroadcastReceiver {
    final HomeFilterSelectedActivity activity;

    LoginReceiver(HomeFilterSelectedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Offset 0 makes FetchTagListTask treat the load as a first page, replacing the list.
        activity.listOffset = 0;
        activity.fetchTagList();
    }
}
