package com.midenix.meila.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Ignores every broadcast; the activity reference is never used.
 */
class NoopBroadcastReceiver extends BroadcastReceiver
{
    final SearchActivity activity;
    NoopBroadcastReceiver(SearchActivity act){
        activity = act;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
    }
}
