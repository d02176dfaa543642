/*
 * Click handler that opens the topic detail screen for the Topic fixed at construction. It passes
 * the topic's slug and the owning CheckActivity's currentActivity to build the intent.
 */
package com.midenix.meila.user;

import android.view.View;

import com.midenix.meila.bean.Topic;
import com.midenix.meila.home.vtalk.TopicDetailActivity;

class CheckTopicClickListener implements View.OnClickListener {
	final CheckActivity activity;
	final Topic topic;

	CheckTopicClickListener(CheckActivity activity, Topic topic) {
		this.activity = activity;
		this.topic = topic;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(TopicDetailActivity.getStartActIntent(this.activity.currentActivity, this.topic.slug));
	}
}
