/*
 * Forwards a tab click to the group's tabClickListener, along with the clicked view and the tab
 * position fixed at construction; a null listener ignores the click.
 */
package com.midenix.meila.widget;

import android.view.View;

class TabGroupClickListener implements View.OnClickListener {

    final int position;
    final MeilaTabGroup group;

    TabGroupClickListener(MeilaTabGroup group, int position) {
        this.group = group;
        this.position = position;
    }

    public void onClick(View v) {
        if (group.tabClickListener != null) {
            group.tabClickListener.onItemClick(group, v, position);
        }
    }
}
