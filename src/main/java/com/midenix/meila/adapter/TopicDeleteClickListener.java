/*
 * Posts a message with what code 27 to the adapter's handler, carrying the row position boxed as
 * an Integer in obj. The handler carries out the action.
 */
package com.midenix.meila.adapter;

import android.view.View;

class TopicDeleteClickListener implements View.OnClickListener
{
    final ManageTopicListAdapter adapter;
    final int position;

    TopicDeleteClickListener(final ManageTopicListAdapter adapter, final int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.handler.sendMessage(adapter.handler.obtainMessage(27, position));
    }
}
