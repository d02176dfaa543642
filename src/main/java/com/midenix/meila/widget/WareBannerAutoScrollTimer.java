/*
 * Advances the banner pager by one page on each tick except the first, counting ticks in
 * startTime, which is reset to 0 when the countdown ends.
 */
package com.midenix.meila.widget;

import android.os.CountDownTimer;

class WareBannerAutoScrollTimer extends CountDownTimer {
	@Override
	public void onTick(long millisUntilFinished) {
		pager.startTime++;
		// If startTime begins at 0, the first tick only counts.
		if (pager.startTime != 1) {
			int curItem = pager.viewPager.getCurrentItem();
			int count = pager.viewPager.getChildCount();
			pager.viewPager.setCurrentItem(curItem + 1, true);
		}
	}

	@Override
	public void onFinish() {
		pager.startTime = 0;
	}
	final WareBannerPager pager;
	WareBannerAutoScrollTimer(WareBannerPager pager, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.pager = pager;
	}
}
