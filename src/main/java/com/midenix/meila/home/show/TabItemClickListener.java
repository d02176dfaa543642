/*
 * Switches the top list to the group whose row was tapped, passing the row position straight to
 * onGroupSelected as the group index.
 */
package com.midenix.meila.home.show;

import android.view.View;
import android.widget.AdapterView;

class TabItemClickListener implements AdapterView.OnItemClickListener {
    final BeautyTopListWithTabActivity activity;

    TabItemClickListener(BeautyTopListWithTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onGroupSelected(position);
    }
}
