/*
 * Keeps the collections tabs in step with the pager. When a page is selected, the activity sets
 * its margins for that index and stores the index as currentTab. Scroll events are ignored.
 */
package com.midenix.meila.user;

import android.support.v4.view.ViewPager;

class UserCollectsPageChangeListener
    implements ViewPager.OnPageChangeListener
{
    final UserCollectsActivity activity;

    UserCollectsPageChangeListener(UserCollectsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        activity.setMargins(position);
        activity.currentTab = position;
    }
}
