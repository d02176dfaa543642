/*
 * Selects the tapped tab and switches the friend screen: position 0 maps to switchTab(3) and every
 * other position to switchTab(2).
 */
package com.midenix.meila.user;

import android.view.View;

import com.midenix.meila.widget.AutoMatchTabhost;

class UserFriendTabItemListener implements AutoMatchTabhost.OnItemClickListener {
    final UserFriendActivity activity;

    UserFriendTabItemListener(UserFriendActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(View parent, View view, int pos, long id) {
        // The tab highlight is skipped when tab is null, but the switch still happens.
        if (this.activity.tab != null) {
            this.activity.tab.setCurItem(pos);
        }
        this.activity.switchTab(pos == 0 ? 3 : 2);
    }
}
