/*
 * Broadcast receiver tied to a VideoDetailActivity; its onReceive ignores every intent, so a
 * broadcast delivered to it changes nothing.
 */
package com.midenix.meila.home.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class VideoDetailNoopReceiver extends BroadcastReceiver {
    final VideoDetailActivity activity;

    VideoDetailNoopReceiver(VideoDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
