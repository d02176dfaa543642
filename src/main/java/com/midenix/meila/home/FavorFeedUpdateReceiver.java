/*
 * Broadcast receiver that only raises the favor fragment's smallImgModeChanged flag; nothing is
 * reloaded or redrawn from here.
 */
package com.midenix.meila.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FavorFeedUpdateReceiver extends BroadcastReceiver {
    final HomeFavorFeedFragment fragment;

    FavorFeedUpdateReceiver(HomeFavorFeedFragment fragment) {
        this.fragment = fragment;
    }

    public void onReceive(Context context, Intent intent) {
        fragment.smallImgModeChanged = true;
    }
}
