/*
 * Logout counterpart of the login receiver: it sets the same needRefresh flag on the favor
 * fragment, so both events are handled identically through that flag.
 */
package com.midenix.meila.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FavorLogoutReceiver extends BroadcastReceiver{
    final HomeFavorFeedFragment fragment;

    FavorLogoutReceiver(HomeFavorFeedFragment fragment) {
        this.fragment = fragment;
    }

    public void onReceive(Context context, Intent intent) {
        fragment.needRefresh = true;
    }
}
