/*
 * Handles a tap on a whole topic feed row: it reports a click event, then opens the topic detail
 * screen with the topic's slug and the Topic object itself.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.view.View;

import com.midenix.meila.api.report.EventReporter;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.home.vtalk.TopicDetailActivity;

class TopicItemClickListener implements View.OnClickListener {
    TopicFeedAdapter owner;
    Topic topic;
    Activity activity;

    TopicItemClickListener(TopicFeedAdapter owner, Topic topic, Activity activity) {
        this.owner = owner;
        this.topic = topic;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The event is reported even when the topic is null.
        EventReporter.eventReport("home_list_item_click_count");

        if (topic != null) {
            activity.startActivity(TopicDetailActivity.getStartActIntent(activity, topic.slug,topic));
        }
    }
}
