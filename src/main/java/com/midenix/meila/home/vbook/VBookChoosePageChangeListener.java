/*
 * Keeps the choose screen's tab bar in step with its ViewPager, so selecting a page also marks the
 * matching tab. The scroll callbacks are left empty.
 */
package com.midenix.meila.home.vbook;

import android.support.v4.view.ViewPager;

class VBookChoosePageChangeListener implements ViewPager.OnPageChangeListener {

    final VBookChooseActivity activity;

    VBookChoosePageChangeListener(VBookChooseActivity activity) {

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
		// tabHost may be null, and then only the pager is updated.
		if(activity.tabHost != null){
			activity.tabHost.setCurItem(position);
		}
	}
}
