package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Marks {@link MineHomeActivity} for a refresh on its next resume.
 */
class MineHomeLoginReceiver extends BroadcastReceiver {

    final MineHomeActivity activity;

    MineHomeLoginReceiver(MineHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only sets a static flag; the reload itself happens when the activity next resumes, not
        // while it is hidden.
        MineHomeActivity.sRefreshOnResume = true;
    }
}
