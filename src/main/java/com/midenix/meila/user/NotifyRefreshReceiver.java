/*
 * On any received broadcast, resets currentPage to 0 and reloads, so the notification list is
 * rebuilt from its first page. The intent's action and extras are not checked.
 */
package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NotifyRefreshReceiver extends BroadcastReceiver {
    final UserNotifyMessageActivity activity;
    NotifyRefreshReceiver(UserNotifyMessageActivity activityBase) {
        activity = activityBase;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        activity.currentPage = 0;
        activity.loadMessages();
    }
}
