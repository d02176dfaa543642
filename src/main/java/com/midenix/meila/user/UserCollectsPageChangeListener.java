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
    public void onPageScrollStateChanged(int i)
    {
    }

    @Override
    public void onPageScrolled(int i, float f, int j)
    {
    }

    @Override
    public void onPageSelected(int i)
    {
        // Margins are updated for the selected page before currentTab records it.
        activity.setMargins(i);
        activity.currentTab = i;
    }
}
