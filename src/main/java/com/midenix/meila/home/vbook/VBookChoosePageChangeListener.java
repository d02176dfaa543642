package com.midenix.meila.home.vbook;

import android.support.v4.view.ViewPager;

/**
 * Mirrors pager swipes onto the tab strip. tabHost may be null, so it is checked first.
 */
class VBookChoosePageChangeListener implements ViewPager.OnPageChangeListener {

    final VBookChooseActivity activity;

    VBookChoosePageChangeListener(VBookChooseActivity activity) {

        this.activity = activity;
    }

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		activity.viewPager.setCurrentItem(arg0);
		if(activity.tabHost != null){
			activity.tabHost.setCurItem(arg0);
		}
	}
}
