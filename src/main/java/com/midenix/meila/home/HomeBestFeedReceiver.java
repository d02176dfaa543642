/*
 * Reloads the fragment's feeds on every intent this receiver gets, without looking at the intent's
 * action or extras.
 */
package com.midenix.meila.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomeBestFeedReceiver extends BroadcastReceiver {

    final HomeBestFeedFragment fragment;

    HomeBestFeedReceiver(final HomeBestFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.reloadFeeds();
    }
}
