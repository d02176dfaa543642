/*
 * Sends a message with what code 15, carrying the topic's user as obj, to the adapter's handler,
 * and the handler decides what an avatar tap does.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.Topic;

class TopicAvatarClickListener implements View.OnClickListener
{
    final ManageTopicListAdapter adapter;
    final Topic topic;

    TopicAvatarClickListener(final ManageTopicListAdapter adapter, final Topic topic)
    {
        this.adapter = adapter;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        adapter.handler.sendMessage(adapter.handler.obtainMessage(15, topic.user));
    }
}
