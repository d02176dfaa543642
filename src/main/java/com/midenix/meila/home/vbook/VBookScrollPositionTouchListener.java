/*
 * Records the detail scroll view's Y offset at each touch-down. Returning true consumes every
 * event for the view this listener is attached to.
 */
package com.midenix.meila.home.vbook;

import android.view.MotionEvent;
import android.view.View;

class VBookScrollPositionTouchListener implements View.OnTouchListener {

    final VBookDetailActivity activity;

    VBookScrollPositionTouchListener(VBookDetailActivity activity) {

        this.activity = activity;
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			activity.lastScrollY = activity.scrollView.getScrollY();
		}
		return true;
	}
}
