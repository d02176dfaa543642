package com.midenix.meila.widget;

import android.view.View;

class TabGroupClickListener implements View.OnClickListener {

    final int position;
    final MeilaTabGroup group;

    TabGroupClickListener(MeilaTabGroup meilaTabGroup, int i) {
        group = meilaTabGroup;
        position = i;
    }

    public void onClick(View v) {
        if (group.tabClickListener != null) {
            group.tabClickListener.onItemClick(group, v, position);
        }
    }
}
