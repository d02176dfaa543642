/*
 * Handles a tab pick by moving the tab host's current item to the picked position when a tab host
 * exists, then calling switchTab with that position either way.
 */
package com.midenix.meila.home.show;

import android.view.View;

import com.midenix.meila.widget.AutoMatchTabhost;

class TabSelectListener implements AutoMatchTabhost.OnItemClickListener {
    final BeautyTopListWithTabActivity activity;

    TabSelectListener(BeautyTopListWithTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View item, View widget, int pos, long id) {
        if (activity.tabHost != null) {
            activity.tabHost.setCurItem(pos);
        }
        activity.switchTab(pos);
    }
}
