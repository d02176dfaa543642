/*
 * Opens the topic detail screen for a tapped topic, passing its slug as the only data; a null
 * topic or an empty slug is ignored without feedback.
 */
package com.midenix.meila.home.vtalk;

import android.text.TextUtils;

import com.midenix.meila.adapter.HuatiListAdapter;
import com.midenix.meila.bean.Topic;

class HuatiListTopicClickListener implements HuatiListAdapter.ItemClickListener {
    final HuatiListActivity activity;

    HuatiListTopicClickListener(HuatiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Topic topic) {
        if (topic == null || TextUtils.isEmpty(topic.slug)) {
            return;
        }
        activity.currentActivity.startActivity(TopicDetailActivity.getStartActIntent(activity.currentActivity, topic.slug));
    }
}
