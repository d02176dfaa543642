/*
 * Broadcast receiver that only sets the detail fragment's needTabRefresh flag to true; the
 * fragment decides later when to reload, and the intent's contents are ignored.
 */
package com.midenix.meila.mass.usermass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MassDetailChangeReceiver extends BroadcastReceiver {
    final UserMassDetailFragment fragment;
    MassDetailChangeReceiver(UserMassDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.needTabRefresh = true;
    }
}
