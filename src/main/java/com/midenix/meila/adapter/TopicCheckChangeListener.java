/*
 * Mirrors a row checkbox into the ListView's checked state for the position captured at bind time.
 * It then calls TopicSubmitAdapter's callback if one is set and refreshes the adapter, so every
 * row redraws its checkbox from the list's state.
 */
package com.midenix.meila.adapter;

import android.widget.CompoundButton;
import android.widget.ListView;

class TopicCheckChangeListener implements CompoundButton.OnCheckedChangeListener
{
    final TopicSubmitAdapter adapter;
    final ListView listView;
    final int position;

    TopicCheckChangeListener(TopicSubmitAdapter adapter, ListView listView, int position)
    {
        this.adapter = adapter;
        this.listView = listView;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        listView.setItemChecked(position, isChecked);
        if (adapter.callback != null){
        	adapter.callback.onCheckedChange();
        }
        adapter.notifyDataSetChanged();
    }
}
