package com.midenix.meila.mass.beautymakeup;

import com.midenix.meila.widget.MyRelativeLayout;

/**
 * Tells from the root layout's height whether the soft keyboard is up: it shrinks the layout when
 * it opens and gives the height back when it closes.
 */
class RootResizeListener implements MyRelativeLayout.KeyBoardCallback {
    final MakeupPublishActivity activity;

    RootResizeListener(MakeupPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnResize(int w, int h, int oldw, int oldh) {
        // A zero old height, with no earlier size, decides nothing, and an unchanged height keeps
        // the flag as it was.
        if (oldh > 0 && h < oldh)
            activity.keyboardShown = true;
        else if (oldh > 0 && h > oldh)
            activity.keyboardShown = false;
    }
}
