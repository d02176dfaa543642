package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Marks {@link MineHomeActivity} for a refresh on its next resume.
 */
class MineHomeRefreshReceiver extends BroadcastReceiver {

    final MineHomeActivity activity;

    MineHomeRefreshReceiver(MineHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Same flag as the login and update receivers; several broadcasts before a resume still
        // cause one refresh.
        MineHomeActivity.sRefreshOnResume = true;
    }
}
