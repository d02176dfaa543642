/*
 * Broadcast receiver that only sets the detail fragment's needRefreshOnResume flag to true,
 * leaving the reload to the fragment's resume; the intent's contents are ignored.
 */
package com.midenix.meila.mass.usermass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MassDetailUpdateReceiver extends BroadcastReceiver {
    final UserMassDetailFragment fragment;
    MassDetailUpdateReceiver(UserMassDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.needRefreshOnResume = true;
    }
}
