/*
 * Opens the topic detail screen for the topic bound at construction. The owner adapter's activity
 * both builds the intent from the topic's slug and starts it.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.Topic;
import com.midenix.meila.home.vtalk.TopicDetailActivity;

class TopicDetailClickListener implements View.OnClickListener
{
    final BaseTopicDetailAdapter owner;
    final Topic topic;

    TopicDetailClickListener(final BaseTopicDetailAdapter owner, final Topic topic)
    {
        this.owner = owner;
        this.topic = topic;
    }

    @Override
    public void onClick(View v)
    {
        owner.activity.startActivity(TopicDetailActivity.getStartActIntent(owner.activity, topic.slug));
    }
}
