/*
 * Lets every touch on the view through: onTouch returns false, so the event is not consumed and
 * the view's normal touch handling still runs.
 */
package com.midenix.meila.mass.nailmass;

import android.view.MotionEvent;
import android.view.View;

class NailSelectTagTouchListener implements View.OnTouchListener {
    final NailSelectTagActivity activity;

    NailSelectTagTouchListener(NailSelectTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
