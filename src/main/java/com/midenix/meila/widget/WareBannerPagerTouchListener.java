/*
 * Stops the parent from intercepting touches while a finger is down or moving, and allows it again
 * on release or cancel. Returning true consumes every event.
 */
package com.midenix.meila.widget;

import android.view.MotionEvent;
import android.view.View;

class WareBannerPagerTouchListener implements View.OnTouchListener {
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			pager.getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pager.getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}
		return true;
	}
	final WareBannerPager pager;
	WareBannerPagerTouchListener(WareBannerPager pager) {
		this.pager = pager;
	}
}
