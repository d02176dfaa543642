package com.midenix.meila.mass.topicpublish;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.MassItem;

/**
 * Hears that a group of the user changed ("edit my mass ok"); when it is the group this topic is
 * written in, the screen takes the group's new state.
 */
class ResultReceiver extends BroadcastReceiver
{
    final TopicPublishActivity activity;

    ResultReceiver(TopicPublishActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        MassItem changed = (MassItem) intent.getSerializableExtra("data");
        // Only a change to this same group, matched by slug, replaces it; a missing extra, slug or
        // group leaves it.
        if (changed != null && activity.massItem != null && changed.slug != null && changed.slug.equals(activity.massItem.slug))
        {
            activity.massItem = changed;
        }
    }
}
