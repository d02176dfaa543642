/*
 * Hands a long press on a topic's summary to the adapter's callback, along with the summary, the
 * topic slug and the author slug. With no callback it returns false, leaving the press unconsumed.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.Topic;

class HuatiSummaryLongClickListener implements View.OnLongClickListener {
    final BaseTopicDetailAdapter adapter;
    final Topic topic;

    HuatiSummaryLongClickListener(BaseTopicDetailAdapter adapter, Topic topic) {
        this.adapter = adapter;
        this.topic = topic;
    }

    @Override
    public boolean onLongClick(View v) {
        if (this.adapter.callback == null) {
            return false;
        }
        this.adapter.callback.onHuatiLongClick(this.topic.summary, this.topic.slug, this.topic.user.slug);
        return true;
    }
}
