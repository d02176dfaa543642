/*
 * Tracks layout height changes to set the activity's exitAllowed flag.
 */
package com.midenix.meila.c2c.buyer;

import com.midenix.meila.widget.MyRelativeLayout;

class LayoutResizeListener implements MyRelativeLayout.KeyBoardCallback {

    final BuyerWriteDiscussActivity activity;

    LayoutResizeListener(BuyerWriteDiscussActivity activity) {
        this.activity = activity;
    }

    public void OnResize(int w, int h, int oldw, int oldh) {
        // Any shrink sets the flag. Growth clears it only when a previous height exists, so the
        // first layout, where oldh is 0, leaves it unchanged.
        if (h < oldh) { activity.exitAllowed = true; }
        if (oldh > 0 && h > oldh) {
            activity.exitAllowed = false;
        }
    }
}
