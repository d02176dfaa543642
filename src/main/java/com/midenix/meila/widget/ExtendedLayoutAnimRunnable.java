package com.midenix.meila.widget;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Deferred call to placeTag with views captured at post time; location holds at least an x at
 * index 0 and a y at index 1.
 */
class ExtendedLayoutAnimRunnable implements Runnable {
    final MeilaExtendedRelativeLayout layout;
    final RelativeLayout rootLayout;
    final TextView titleView;
    final FrameLayout frameOne;
    final ImageView imageOne;
    final FrameLayout frameTwo;
    final ImageView imageTwo;
    final int[] location;
    final int offset;

    ExtendedLayoutAnimRunnable(MeilaExtendedRelativeLayout v, RelativeLayout rl, TextView tv, FrameLayout fl1, ImageView iv1, FrameLayout fl2, ImageView iv2, int[] arr, int off)
    {
        this.layout = v;
        this.rootLayout = rl;
        this.titleView = tv;
        this.frameOne = fl1;
        this.imageOne = iv1;
        this.frameTwo = fl2;
        this.imageTwo = iv2;
        this.location = arr;
        this.offset = off;
    }

    @Override
    public void run()
    {
        // The animation is read from the layout when this runs, not when it is posted, so a later
        // change to tagAnimation takes effect.
        layout.placeTag(rootLayout, titleView, frameOne, imageOne, frameTwo, imageTwo, layout.tagAnimation, location[0], location[1], offset);
    }
}
