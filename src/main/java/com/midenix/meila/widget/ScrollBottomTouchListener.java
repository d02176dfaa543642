/*
 * Touch observer for the lower panel that sets atTop only when this view is scrolled to 0 and the
 * container sits at edgeState 1.
 */
package com.midenix.meila.widget;

import android.view.MotionEvent;
import android.view.View;

class ScrollBottomTouchListener implements android.view.View.OnTouchListener {
    final ScrollViewContainer container;

    ScrollBottomTouchListener(ScrollViewContainer container) {
        this.container = container;
    }

    public boolean onTouch(View view, MotionEvent event) {
        if (view.getScrollY() == 0 && container.edgeState == 1) {
            container.atTop = true;
        }
        else {
            container.atTop = false;
        }
        // Returns false so the view still handles and scrolls with the touch.
        return false;
    }
}
