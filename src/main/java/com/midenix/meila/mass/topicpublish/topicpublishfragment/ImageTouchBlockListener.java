/*
 * Touch filter for the image screen that consumes touches while the cover is showing and passes
 * them on once coverHidden is true.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.view.MotionEvent;
import android.view.View;

class ImageTouchBlockListener implements View.OnTouchListener {

    final ImageFilterAndPublishFragment fragment;

    ImageTouchBlockListener(ImageFilterAndPublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The result is the opposite of coverHidden: a hidden cover gives false, which lets the
        // touch go through.
        return !fragment.coverHidden;
    }
}
