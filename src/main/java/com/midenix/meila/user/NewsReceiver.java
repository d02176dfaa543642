package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The unread counts changed: the user page shows them again.
 */
class NewsReceiver extends BroadcastReceiver {
    final UserInfoShow2Activity activity;

    NewsReceiver(UserInfoShow2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The counts already held are redrawn; the intent's contents are not read.
        activity.refreshNums();
    }
}
