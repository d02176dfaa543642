/*
 * Moves the tab host's highlight to the tapped tab and switches the activity to the matching trial
 * list.
 */
package com.midenix.meila.home.trial;

import android.view.View;

import com.midenix.meila.widget.AutoMatchTabhost;

class TrialTabClickListener implements AutoMatchTabhost.OnItemClickListener {
    final TrialActivity activity;

    TrialTabClickListener(TrialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View parent, View item, int index, long id) {
        if (this.activity.tabHost != null) this.activity.tabHost.setCurItem(index);
        int tabGoing = 1; int tabPreheat = 2; int tabFinish = 3;

        // Tab positions start at 0 while the activity's tab codes start at 1: position 0 selects
        // going (1), 1 selects preheat (2) and 2 selects finished (3). Other positions only move
        // the highlight.
        switch (index) {
        case 0:
            this.activity.switchTab(tabGoing);
            break;
        case 1:
            this.activity.switchTab(tabPreheat);
            break;
        case 2:
            this.activity.switchTab(tabFinish);
            break;
        }
    }
}
