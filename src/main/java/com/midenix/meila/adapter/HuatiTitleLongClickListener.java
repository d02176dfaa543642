/*
 * Sends a long press on a topic's title to the adapter's callback, together with the title, the
 * topic slug and the author's slug. It returns false when no callback is set, so the press is not
 * consumed.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.Topic;

class HuatiTitleLongClickListener implements View.OnLongClickListener {
    final BaseTopicDetailAdapter adapter;
    final Topic topic;

    HuatiTitleLongClickListener(BaseTopicDetailAdapter adapter, Topic topic) {
        this.adapter = adapter;
        this.topic = topic;
    }

    @Override
    public boolean onLongClick(View v) {
        if (this.adapter.callback == null) {
            return false;
        }
        this.adapter.callback.onHuatiLongClick(this.topic.title, this.topic.slug, this.topic.user.slug);
        return true;
    }
}
