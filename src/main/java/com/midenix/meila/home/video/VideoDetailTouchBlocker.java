/*
 * Returning true consumes every touch event on the view it is attached to, so none reach that
 * view's own touch handling.
 */
package com.midenix.meila.home.video;

import android.view.MotionEvent;
import android.view.View;

class VideoDetailTouchBlocker implements View.OnTouchListener {
    final VideoDetailActivity activity;

    VideoDetailTouchBlocker(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
