/*
 * On any broadcast it is registered for, sets needRefresh on the wear circle fragment so a later
 * reload can be triggered. The receiver itself does no loading.
 */
package com.midenix.meila.mass.wearmass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WearMassReceiver extends BroadcastReceiver
{
    final WearMassFragment fragment;

    WearMassReceiver(WearMassFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        fragment.needRefresh = true;
    }
}
