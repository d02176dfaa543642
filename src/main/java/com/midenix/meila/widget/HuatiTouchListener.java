package com.midenix.meila.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * While the pager is touched, the list holding the widget does not take the gesture over; the
 * pager still handles the touch.
 */
class HuatiTouchListener implements View.OnTouchListener {
    final HuatiGroupWidget widget;

    HuatiTouchListener(HuatiGroupWidget widget) {
        this.widget = widget;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        // Every event except UP and CANCEL keeps the parent from intercepting; the end of the
        // gesture gives control back.
        boolean touching = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        if (widget.getParent() != null) {
            widget.getParent().requestDisallowInterceptTouchEvent(touching);
        }
        // Returning false lets the touched view handle the event as usual.
        return false;
    }
}
