/*
 * Tab button click: marks the tapped position selected, redraws the strip, then tells the
 * registered listener which tab view and index were chosen.
 */
package com.midenix.meila.adapter;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final TabAdapter adapter;
    final int position;
    final View view;

    TabClickListener(TabAdapter adapter, int position, View view) {
        this.adapter = adapter;
        this.position = position;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        adapter.setCurItem(position);
        adapter.notifyDataSetChanged();
        if (adapter.listener != null) {
            adapter.listener.onChange(view, position);
        }
    }
}
