/*
 * Turns a tap on the title into a one-month step. On release, the left half of titleWidth moves
 * the pager back one page and the right half moves it forward, staying within pages 0 to 2999.
 */
package com.midenix.meila.user.period;

import android.view.MotionEvent;
import android.view.View;

class PeriodTouchListener implements View.OnTouchListener {
	final PeriodHomeActivity activity;

	PeriodTouchListener(PeriodHomeActivity periodHomeActivity) {
		this.activity = periodHomeActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float x = event.getX();
		event.getY();
		if (event.getAction()==MotionEvent.ACTION_UP)
		{
			if (x<(activity.titleWidth /2.0f))
			{
				if (activity.initialPageIndex>0)
				{
					activity.initialPageIndex--;
				}
			}else{
				if (activity.initialPageIndex<2999)
				{
					activity.initialPageIndex++;
				}
			}
			activity.calendarPager.setCurrentItem(activity.initialPageIndex);
		}
		// Returning false leaves the touch event unconsumed, so other handlers still receive it.
		return false;
	}
}
