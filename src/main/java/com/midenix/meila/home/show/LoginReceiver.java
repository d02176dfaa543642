package com.midenix.meila.home.show;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A login or logout changes what the results show (the user's own votes), so they are loaded
 * again when the search is next shown.
 */
class LoginReceiver extends BroadcastReceiver {
    final BeautySearchActivity activity;

    LoginReceiver(BeautySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // This only sets a flag; the reload waits until the search is shown again.
        activity.reloadRequested = true;
    }
}
