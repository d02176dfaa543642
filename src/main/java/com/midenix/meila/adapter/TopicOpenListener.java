/*
 * Opens the detail screen of one topic, identified by its slug, when a view is clicked; unlike
 * TopicClickListener it records no statistic.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.Topic;
import com.midenix.meila.home.vtalk.TopicDetailActivity;
import com.midenix.meila.menu.BaseActivityGroup;

final class TopicOpenListener implements View.OnClickListener
{
    final BaseActivityGroup activity;
    final Topic             topic;

    TopicOpenListener(BaseActivityGroup activity, Topic topic)
    {
        super();
        this.activity = activity;
        this.topic = topic;
    }

    @Override
    public void onClick(View v)
    {
        activity.startActivity(TopicDetailActivity.getStartActIntent(activity,topic.slug));
    }
}
