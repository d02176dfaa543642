/*
 * Broadcast receiver bound to the search activity that ignores every broadcast it receives.
 */
package com.midenix.meila.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NoopReceiver extends BroadcastReceiver
{
    final SearchActivity activity;
    NoopReceiver(SearchActivity act){
        activity = act;
    }
    @Override
    public void onReceive(Context context, Intent intent)
    {
    }
}
