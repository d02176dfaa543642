/*
 * Ignores the intent's action and extras. Any delivery only sets the fragment's needRefresh flag
 * to true, and nothing is fetched here.
 */
package com.midenix.meila.mass.commonmass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CommonMassReceiver extends BroadcastReceiver
{
    final CommonMassFragment fragment;

    CommonMassReceiver(CommonMassFragment pFragment)
    {
        fragment = pFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        fragment.needRefresh = true;
    }
}
