/*
 * Keeps the calendar title and height in step with the selected page. It turns the pager's current
 * item into a year and month, writes the title, and posts a resize for that month's number of week
 * rows.
 */
package com.midenix.meila.user.period;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final PeriodHomeActivity activity;

	PageChangeListener(PeriodHomeActivity periodHomeActivity) {
		this.activity = periodHomeActivity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.initialPageIndex = activity.calendarPager.getCurrentItem();
		int year=activity.baseYear;
		int month=activity.currentMonth;
		// 第1500页对应当前月份
		if (activity.initialPageIndex>=1500)
		{
			year=activity.baseYear+(activity.initialPageIndex-1500+activity.currentMonth)/12;
			month=(activity.initialPageIndex-1500+activity.currentMonth)%12;
			if (month==0) {
                year--;
                month=12;
            }
		}else{
			// Example with currentMonth 3: page 1497 gives 0, so month 0 becomes December of
			// baseYear-1. Page 1496 gives -1; Java's truncating division and remainder give
			// baseYear and -1, which the negative branch turns into November of baseYear-1.
			year=activity.baseYear+(activity.initialPageIndex-1500+activity.currentMonth)/12;
			month=(activity.initialPageIndex-1500+activity.currentMonth)%12;
			if (month==0) {
				year--;
				month=12;
			}
			if (month<0) {
                year--;
                month=12+month;
            }
		}
		activity.titleView.setText(year+"年"+month+"月");

		final int lineCount=PeriodManager.linesOfThisMonth(year, month);
		activity.messageHandler.postDelayed(new LayoutRunnable(this,lineCount), 100);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
