/*
 * Stops the detail banner's parent from intercepting touches while a finger is down or moving, and
 * allows it again on release or cancel. Every event is reported as consumed.
 */
package com.midenix.meila.widget;

import android.view.MotionEvent;
import android.view.View;

class WareDetailBannerTouchListener implements View.OnTouchListener {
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
	final WareDetailBannerPager pager;
	WareDetailBannerTouchListener(WareDetailBannerPager pager) {
		this.pager = pager;
	}
}
