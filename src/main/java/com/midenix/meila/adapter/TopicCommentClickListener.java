/*
 * Opens the topic detail screen for the tapped row's topic with the pinglunTop scroll type,
 * passing the topic's slug and null as the third argument. A null topic does nothing.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.view.View;

import com.midenix.meila.bean.Topic;
import com.midenix.meila.home.vtalk.TopicDetailActivity;

class TopicCommentClickListener implements View.OnClickListener {
    TopicFeedAdapter owner;
    Topic topic;
    Activity activity;

    TopicCommentClickListener(TopicFeedAdapter owner, Topic topic, Activity activity) {
        this.owner = owner;
        this.topic = topic;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (topic != null) {
            activity.startActivity(TopicDetailActivity.getStartActIntent(activity, topic.slug, null, TopicDetailActivity.ScrollType.pinglunTop));
        }
    }
}
