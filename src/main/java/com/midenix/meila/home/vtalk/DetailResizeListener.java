package com.midenix.meila.home.vtalk;

import com.midenix.meila.widget.MyRelativeLayout;

/**
 * The older topic page's own keyboard follows the soft keyboard: a shrinking root layout means it
 * opened, a growing one (from a known height) that it closed.
 */
class DetailResizeListener implements MyRelativeLayout.KeyBoardCallback {
    final HuatiDetailActivity activity;

    DetailResizeListener(HuatiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnResize(int w, int h, int oldw, int oldh) {
        // An old height of 0 is the first layout, not a keyboard change, so it is skipped; an
        // unchanged height does nothing.
        if (oldh > 0 && h < oldh)
            activity.keyBoardLayout.softInputHasShow();
        else if (oldh > 0 && h > oldh)
            activity.keyBoardLayout.softInputHasHide(true);
    }
}
