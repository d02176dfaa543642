/*
 * Keeps the big-image viewer's guide dots in step with the pager by passing each newly selected
 * page index to the activity; scroll progress and scroll state changes are ignored.
 */
package com.midenix.meila.product.write;

import android.support.v4.view.ViewPager;

class BigImagePageChangeListener implements ViewPager.OnPageChangeListener {
    final ShowBigImagesActivity activity;
    
	BigImagePageChangeListener(ShowBigImagesActivity activity) {
		super();
		this.activity = activity;
	}

	public void onPageSelected(int position) {
        activity.updateGuideDots(position);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageScrollStateChanged(int state) {
    }
}
