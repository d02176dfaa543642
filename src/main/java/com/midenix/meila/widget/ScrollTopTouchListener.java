/*
 * Touch observer for the upper panel, which must be a ScrollView with a child, that sets atBottom
 * only at the bottom edge while edgeState is 0.
 */
package com.midenix.meila.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

class ScrollTopTouchListener implements android.view.View.OnTouchListener {
    final ScrollViewContainer container;

    ScrollTopTouchListener(ScrollViewContainer container) {
        this.container = container;
    }

    public boolean onTouch(View view, MotionEvent event) {
        ScrollView scrollView = (ScrollView) view;
        // Example: child 2000 tall and view 800 tall means atBottom only when scrollY is exactly
        // 1200.
        if (scrollView
                .getScrollY() == scrollView.getChildAt(0).getMeasuredHeight()
                        - scrollView.getMeasuredHeight()
                && container.edgeState == 0) {
            container.atBottom = true;
        }
        else {
            container.atBottom = false;
        }
        return false;
    }
}
