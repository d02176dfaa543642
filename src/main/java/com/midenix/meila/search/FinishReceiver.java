/*
 * Broadcast receiver that closes the search activity by calling its back navigation on any
 * broadcast it receives; the intent's contents are not read.
 */
package com.midenix.meila.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishReceiver extends BroadcastReceiver
{
    final SearchActivity activity;
    FinishReceiver(SearchActivity act){
        activity = act;
    }
    @Override
    public void onReceive(Context context, Intent intent){
        activity.back();
    }
}
