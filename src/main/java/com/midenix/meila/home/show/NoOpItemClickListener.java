/*
 * Item-click listener for the top-list activity that ignores every click; the list gets a handler
 * that does nothing.
 */
package com.midenix.meila.home.show;

import android.view.View;
import android.widget.AdapterView;

class NoOpItemClickListener implements AdapterView.OnItemClickListener {
    final BeautyTopListWithTabActivity activity;

    NoOpItemClickListener(BeautyTopListWithTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
