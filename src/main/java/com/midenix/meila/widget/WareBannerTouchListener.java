/*
 * Calls startTimer with 0 while a finger is down or moving, and with autoPlayInterval on release
 * or cancel. Returning false leaves the event to the view's normal handling.
 */
package com.midenix.meila.widget;

import android.view.MotionEvent;
import android.view.View;

class WareBannerTouchListener implements View.OnTouchListener {
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			pager.startTimer(0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pager.startTimer(pager.autoPlayInterval);
			break;
		}
		return false;
	}
	final WareBannerPager pager;
	WareBannerTouchListener(WareBannerPager pager) {
		this.pager = pager;
	}
}
