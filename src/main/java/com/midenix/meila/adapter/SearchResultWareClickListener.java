/*
 * Holds the row's parent and position as captured at bind time. The item listener is read from
 * WareSearchResultAdapter when the tap happens, and a null listener makes the tap do nothing.
 */
package com.midenix.meila.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * Forwards a ware row click to the adapter's item listener, using the position as both position
 * and id.
 */
class SearchResultWareClickListener implements View.OnClickListener
{
    final WareSearchResultAdapter adapter;
    final int position;
    final ViewGroup parent;

    SearchResultWareClickListener(WareSearchResultAdapter adapter, ViewGroup parent, int position)
    {
        this.adapter = adapter;
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            // The parent must be an AdapterView or this cast throws.
            adapter.itemClickListener.onItemClick((AdapterView<?>) parent, v, position, position);
        }
    }
}
