/*
 * Receives a broadcast and calls reloadFeeds on the fragment straight away, on the receiver's
 * thread, ignoring the intent's contents.
 */
package com.midenix.meila.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FeedReloadReceiver extends BroadcastReceiver {
    final HomeBestFeedFragment fragment;

    FeedReloadReceiver(HomeBestFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.reloadFeeds();
    }
}
