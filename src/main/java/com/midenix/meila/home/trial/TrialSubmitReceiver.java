/*
 * Each broadcast it receives only sets the submit activity's needReload flag. The intent's
 * contents are not read, and nothing reloads here.
 */
package com.midenix.meila.home.trial;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TrialSubmitReceiver extends BroadcastReceiver
{
    final TrialSubmitActivity activity;
    
    TrialSubmitReceiver(TrialSubmitActivity act)
    {
        this.activity = act;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        activity.needReload = true;
    }

}
