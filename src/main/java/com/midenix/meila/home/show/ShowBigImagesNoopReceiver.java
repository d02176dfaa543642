/*
 * Broadcast receiver tied to the big-image viewer. It holds a reference to the activity but does
 * nothing when a broadcast arrives.
 */
package com.midenix.meila.home.show;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ShowBigImagesNoopReceiver extends BroadcastReceiver {
    final ShowBigImagesActivityBase activity;

    ShowBigImagesNoopReceiver(ShowBigImagesActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
