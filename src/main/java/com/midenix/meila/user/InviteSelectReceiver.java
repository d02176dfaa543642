/*
 * Broadcast receiver that, on any intent, clears the invite screen's needReload flag and posts
 * message 0 to its handler. It ignores the intent's contents.
 */
package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class InviteSelectReceiver extends BroadcastReceiver {
    final UserInviteSelectActivity activity;

    InviteSelectReceiver(UserInviteSelectActivity userInviteSelectActivity) {
        this.activity = userInviteSelectActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.needReload = false;
        this.activity.handler.sendEmptyMessage(0);
    }
}
