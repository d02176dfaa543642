/*
 * Tracks the soft keyboard through the root layout's size changes: a shrinking height sets
 * skipExitCheck on the comment screen, and a growing one clears it.
 */
package com.midenix.meila.product;

import com.midenix.meila.widget.MyRelativeLayout;

class KeyboardStateListener implements MyRelativeLayout.KeyBoardCallback {
    final ProductWriteCommentActivity activity;

    KeyboardStateListener(ProductWriteCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnResize(int w, int h, int oldw, int oldh) {
        if (h < oldh){
            // up
            activity.skipExitCheck = true;
        }

        // An old height of 0 means the first layout pass, which is not treated as the keyboard
        // closing.
        if (0 < oldh && oldh < h){
            // down
            activity.skipExitCheck = false;
        }
    }
};
