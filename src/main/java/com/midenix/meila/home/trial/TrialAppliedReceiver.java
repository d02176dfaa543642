/*
 * Listens for a broadcast carrying a trial slug. When the slug matches the trial shown on the
 * detail screen, it marks that trial as applied and refreshes the apply button.
 */
package com.midenix.meila.home.trial;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.util.LogUtil;

class TrialAppliedReceiver extends BroadcastReceiver
{
    final TrialDetailActivity activity;
    
    TrialAppliedReceiver(TrialDetailActivity act)
    {
        this.activity = act;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String trialSlug = intent.getStringExtra("trial slug");
        LogUtil.d(activity.logTag, trialSlug);
        
        // A broadcast for another trial, or one without the "trial slug" extra, compares unequal
        // and changes nothing. The check also skips while no trial has loaded.
        if (activity.trial != null && activity.trial.slug.equals(trialSlug))
        {
            activity.trial.is_applied = true;
            activity.updateApplyButton(activity.trial);
        }
    }

}
