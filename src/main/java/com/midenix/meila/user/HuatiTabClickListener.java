/*
 * Tab clicks drive UserHuatiActivity's ViewPager: the tapped tab is marked current when the tab
 * host exists, and the pager scrolls smoothly to the same position.
 */
package com.midenix.meila.user;

import android.view.View;

import com.midenix.meila.widget.AutoMatchTabhost;

class HuatiTabClickListener implements AutoMatchTabhost.OnItemClickListener {

    final UserHuatiActivity activity;

    HuatiTabClickListener(UserHuatiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View parent, View v, int position, long id) {
        if (activity.tabHost != null) {
            activity.tabHost.setCurItem(position);
        }
        activity.viewPager.setCurrentItem(position, true);
    }
}
