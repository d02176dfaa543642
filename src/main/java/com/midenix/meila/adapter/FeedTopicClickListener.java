/*
 * Starts the topic detail screen for a feed's content object using that object's slug. The feed's
 * content_object must be non-null when the click arrives.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.Feed;
import com.midenix.meila.home.vtalk.TopicDetailActivity;

class FeedTopicClickListener implements View.OnClickListener {
    final DynamicFeedAdapter adapter;
    final Feed feed;

    FeedTopicClickListener(DynamicFeedAdapter adapter, Feed feed) {
        this.adapter = adapter;
        this.feed = feed;
    }

    public void onClick(View v) {
        adapter.activity.startActivity(TopicDetailActivity.getStartActIntent(adapter.activity, feed.content_object.slug));
    }
}
