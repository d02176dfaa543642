package com.midenix.meila.home.show;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A photo was uploaded to the show: the results are loaded again when the search is next shown.
 */
class UploadReceiver extends BroadcastReceiver {
    final BeautySearchActivity activity;

    UploadReceiver(BeautySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // This is the same flag a login sets: the reload happens when the search is next shown.
        activity.reloadRequested = true;
    }
}
