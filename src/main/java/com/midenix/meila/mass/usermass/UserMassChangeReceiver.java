/*
 * Broadcast receiver that only sets pendingRefresh on MassUserManageActivity; it loads nothing
 * itself, so any reload depends on code that reads that flag.
 */
package com.midenix.meila.mass.usermass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UserMassChangeReceiver extends BroadcastReceiver {

    final MassUserManageActivity activity;

    UserMassChangeReceiver(MassUserManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent data) {
        activity.pendingRefresh = true;
    }
}
