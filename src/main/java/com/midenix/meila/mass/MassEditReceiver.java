package com.midenix.meila.mass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "edit my mass ok": the user's groups changed, so they are loaded again from the first page.
 */
class MassEditReceiver extends BroadcastReceiver {
    final MassChooseActivity activity;

    MassEditReceiver(MassChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reset to page 0 first so the reload replaces the list.
        activity.page = 0;
        activity.loadMassList();
    }
}
