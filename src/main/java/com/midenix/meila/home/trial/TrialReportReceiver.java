/*
 * On a broadcast naming the shown trial's slug, it marks the trial as reported and refreshes the
 * apply button. It also records the report topic's slug when the trial has none yet.
 */
package com.midenix.meila.home.trial;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.midenix.meila.bean.Topic;

class TrialReportReceiver extends BroadcastReceiver
{
    final TrialDetailActivity activity;
    
    TrialReportReceiver(TrialDetailActivity act)
    {
        this.activity = act;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String slug = intent.getStringExtra("slug");
        if (activity.trial != null && activity.trial.slug.equals(slug))
        {
            activity.trial.has_report = true;
            activity.updateApplyButton(activity.trial);
            // An existing report topic with a slug is kept. Only a missing topic, or one with an
            // empty slug, is replaced by a new Topic holding the "topic slug" extra, which may
            // itself be null.
            if (activity.trial.report_vtalk == null || TextUtils.isEmpty(activity.trial.report_vtalk.slug))
            {
                activity.trial.report_vtalk = new Topic();
                String topicSlug = intent.getStringExtra("topic slug");
                activity.trial.report_vtalk.slug = topicSlug;
            }
        }
    }

}
