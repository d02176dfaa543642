/*
 * Clears the video chooser activity's cookies through activity.clearCookie whenever a broadcast
 * arrives; neither the context nor the intent is read.
 */
package com.midenix.meila.webView;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChooseWebVideoReceiver extends BroadcastReceiver {
    final ChooseWebVideoActivity activity;

    ChooseWebVideoReceiver(ChooseWebVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        activity.clearCookie();
    }
}
