/*
 * Sends the same message as an avatar tap, what code 15 with the topic's user as obj, to the
 * adapter's handler, so tapping the name or the avatar acts alike.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.Topic;

class TopicNameClickListener implements View.OnClickListener
{
    final ManageTopicListAdapter adapter;
    final Topic topic;

    TopicNameClickListener(final ManageTopicListAdapter adapter, final Topic topic)
    {
        this.adapter = adapter;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        adapter.handler.sendMessage(adapter.handler.obtainMessage(15, topic.user));
    }
}
