package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Marks {@link MineHomeActivity} for a refresh on its next resume.
 */
class MineHomeUpdateReceiver extends BroadcastReceiver {

    final MineHomeActivity activity;

    MineHomeUpdateReceiver(MineHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Static flag, so it also affects a later instance of the activity.
        MineHomeActivity.sRefreshOnResume = true;
    }
}
