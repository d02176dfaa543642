/*
 * Receives a broadcast and only sets the fragment's smallImgModeChanged flag. Any redraw is left
 * to fragment code that reads the flag.
 */
package com.midenix.meila.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FeedRefreshReceiver extends BroadcastReceiver {
    final HomeBestFeedFragment fragment;

    FeedRefreshReceiver(HomeBestFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.smallImgModeChanged = true;
    }
}
