/*
 * Opens the detail screen of one topic when a view is clicked, first recording a click statistic.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.home.vtalk.TopicDetailActivity;
import com.midenix.meila.menu.BaseActivityGroup;

final class TopicClickListener implements View.OnClickListener
{
    final BaseActivityGroup activity;
    final Topic             topic;

    TopicClickListener(BaseActivityGroup activity, Topic topic)
    {
        super();
        this.activity = activity;
        this.topic = topic;
    }

    @Override
    public void onClick(View v)
    {
        StatFunctions.log_click_productdetailv4_relatedvtalk();
        // The topic's slug is all the detail screen is given to identify it.
        activity.startActivity(TopicDetailActivity.getStartActIntent(activity,topic.slug));
    }
}
