/*
 * Forwards the topic feed's data-change callback to a given list adapter so that adapter redraws.
 * When the adapter is null the call does nothing.
 */
package com.midenix.meila.adapter;

import android.widget.BaseAdapter;

class DataChangeNotifier implements TopicFeedAdapter.OnDataChangedListener {
    final MyTopicAdapter owner;
    final BaseAdapter adapter;

    DataChangeNotifier(MyTopicAdapter owner, BaseAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
