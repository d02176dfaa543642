/*
 * Long-press handler bound to one topic; it starts a report for that topic's slug.
 */
package com.midenix.meila.product;

import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.bean.Topic;

class RelatedTopicLongClickListener implements View.OnLongClickListener {
    final ProductRelatedTopicActivity activity;

    final Topic topic;

    RelatedTopicLongClickListener(ProductRelatedTopicActivity activity, Topic topic) {
        this.activity = activity;
        this.topic = topic;
    }

    @Override
    public boolean onLongClick(View v) {
        // A null topic or an empty slug makes the long press do nothing.
        if (topic != null && !TextUtils.isEmpty(topic.slug)) {
            activity.doReport(topic.slug);
        }
        // Returning false marks the long press as not consumed.
        return false;
    }
}
