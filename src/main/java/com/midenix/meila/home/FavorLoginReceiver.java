/*
 * On a login broadcast, only sets the favor fragment's needRefresh flag; no reload starts from
 * here.
 */
package com.midenix.meila.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FavorLoginReceiver extends BroadcastReceiver {
    final HomeFavorFeedFragment fragment;

    FavorLoginReceiver(HomeFavorFeedFragment fragment) {
        this.fragment = fragment;
    }

    public void onReceive(Context context, Intent intent) {
        fragment.needRefresh = true;
    }
}
