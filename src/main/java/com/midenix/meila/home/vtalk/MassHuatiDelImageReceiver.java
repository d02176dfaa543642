package com.midenix.meila.home.vtalk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "del img" from the image viewer removes the image at the given position.
 */
class MassHuatiDelImageReceiver extends BroadcastReceiver {
    final HuatiWriteHuatiWithMassActivity activity;

    MassHuatiDelImageReceiver(HuatiWriteHuatiWithMassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without a position extra, -1 is passed on to deleteImage.
        if ("del img".equals(intent.getAction()))
            activity.deleteImage(intent.getIntExtra("position", -1));
    }
}
