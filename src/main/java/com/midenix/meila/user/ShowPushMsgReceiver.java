package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A pushed message: the user page shows its unread counts again.
 */
class ShowPushMsgReceiver extends BroadcastReceiver {
    final UserInfoShow2Activity activity;

    ShowPushMsgReceiver(UserInfoShow2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The counts already held are redrawn; the push's own data is not read.
        activity.refreshNums();
    }
}
