/*
 * Opens the detail screen of an embedded topic when its row is tapped, building the intent with
 * TopicDetailActivity.getStartActIntent from the adapter's activity. A topic with an empty slug
 * makes the tap do nothing.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.Topic;
import com.midenix.meila.home.vtalk.TopicDetailActivity;
import com.midenix.meila.util.StringUtils;

class VtalkItemClickListener implements View.OnClickListener {
    final HuatiCommentBaseAdapter adapter;
    final Topic topic;

    VtalkItemClickListener(HuatiCommentBaseAdapter huatiCommentBaseAdapter, Topic topic) {
        this.adapter = huatiCommentBaseAdapter;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        if (StringUtils.isNotEmpty(this.topic.slug)) {
            this.adapter.activity.startActivity(TopicDetailActivity.getStartActIntent(this.adapter.activity, this.topic.slug));
        }
    }
}
