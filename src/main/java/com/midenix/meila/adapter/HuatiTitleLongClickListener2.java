package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.Topic;

/**
 * Same behaviour as HuatiTitleLongClickListener: forwards title, slug and author slug on long
 * press.
 */
class HuatiTitleLongClickListener2 implements View.OnLongClickListener {
    final TopicDetailAdapter2 adapter;
    final Topic topic;

    HuatiTitleLongClickListener2(TopicDetailAdapter2 topicDetailAdapter2, Topic topic) {
        this.adapter = topicDetailAdapter2;
        this.topic = topic;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns false, leaving the long press unconsumed, when no callback is set.
        if (this.adapter.callback == null) {
            return false;
        }
        this.adapter.callback.onHuatiLongClick(this.topic.title, this.topic.slug, this.topic.user.slug);
        return true;
    }
}
