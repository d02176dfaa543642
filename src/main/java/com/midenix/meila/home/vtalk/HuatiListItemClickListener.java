/*
 * Forwards list row clicks to the topic list screen by position only; the clicked view and row id
 * are dropped.
 */
package com.midenix.meila.home.vtalk;

import android.view.View;
import android.widget.AdapterView;

class HuatiListItemClickListener implements AdapterView.OnItemClickListener {
    final HuatiListActivity activity;

    HuatiListItemClickListener(HuatiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int index, long id) {
        activity.handleItemClick(index);
    }
}
