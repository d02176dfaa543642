/*
 * Keeps UserHuatiActivity's tab host in step with its ViewPager. When a page is selected, the same
 * index is set on the pager and, if present, on the tab host. Scroll callbacks are ignored.
 */
package com.midenix.meila.user;

import android.support.v4.view.ViewPager;

class HuatiPageChangeListener implements ViewPager.OnPageChangeListener {

    final UserHuatiActivity activity;

    HuatiPageChangeListener(UserHuatiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.viewPager.setCurrentItem(position);
        if (activity.tabHost != null) {
            activity.tabHost.setCurItem(position);
        }
    }
}
