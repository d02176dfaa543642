/*
 * Posts a message with what code 28 to the adapter's handler, carrying the row position boxed as
 * an Integer in obj. The handler carries out the action.
 */
package com.midenix.meila.adapter;

import android.view.View;

class TopicTopClickListener implements View.OnClickListener
{
    final ManageTopicListAdapter adapter;
    final int position;

    TopicTopClickListener(final ManageTopicListAdapter adapter, final int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.handler.sendMessage(adapter.handler.obtainMessage(28, position));
    }
}
