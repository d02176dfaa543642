/*
 * Expands every order in the list: it sets the adapter's shared showAllWares flag and redraws, so
 * each row then draws all its wares.
 */
package com.midenix.meila.adapter;

import android.view.View;

class ShowMoreWaresClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;

    ShowMoreWaresClickListener(OrderListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.showAllWares=true;
        adapter.notifyDataSetChanged();
    }
}
