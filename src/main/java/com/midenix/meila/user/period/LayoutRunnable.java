/*
 * Sets the calendar pager's height from the number of week rows in the shown month; the page
 * change listener posts it after a month is selected.
 */
package com.midenix.meila.user.period;

import android.widget.LinearLayout;

import com.midenix.meila.R;

class LayoutRunnable implements Runnable {
	final PageChangeListener host;
	final int lineCount;

	LayoutRunnable(PageChangeListener pageChangeListener, int lineCount) {
		this.host = pageChangeListener;
		this.lineCount = lineCount;
	}

	@Override
	public void run() {
		// Row counts of 4, 5 and 6 each get their own height; any other count keeps this default.
		int heightPixels=(int) host.activity.getResources().getDimension(R.dimen.px_612);
		if (lineCount==4)
		{
			heightPixels=(int) host.activity.getResources().getDimension(R.dimen.px_376);
		}else if (lineCount==5)
		{
			heightPixels=(int) host.activity.getResources().getDimension(R.dimen.px_468);
		}else if (lineCount==6)
		{
			heightPixels=(int) host.activity.getResources().getDimension(R.dimen.px_560);
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, heightPixels);
		host.activity.calendarPager.setLayoutParams(params);
	}
}
