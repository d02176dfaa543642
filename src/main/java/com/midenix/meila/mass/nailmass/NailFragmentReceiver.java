/*
 * Marks the fragment with needRefresh = true for any broadcast, whatever its action or extras; no
 * reload happens in this receiver itself.
 */
package com.midenix.meila.mass.nailmass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NailFragmentReceiver extends BroadcastReceiver {
    final NailFragment fragment;

    NailFragmentReceiver(NailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.fragment.needRefresh = true;
    }
}
