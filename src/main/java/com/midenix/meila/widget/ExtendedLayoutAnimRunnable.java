/*
 * Holds every argument of a deferred placeTag call so it can run later, for example when posted to
 * a view.
 */
package com.midenix.meila.widget;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ExtendedLayoutAnimRunnable implements Runnable {
    final MeilaExtendedRelativeLayout layout;
    final RelativeLayout tagLayout;
    final TextView tagText;
    final FrameLayout leftGroup;
    final ImageView leftOutView;
    final FrameLayout rightGroup;
    final ImageView rightOutView;
    final int[] location;
    /**
     * The location array is stored by reference and read only inside run. Writes to location[0] or
     * location[1] made before run therefore change where the tag is placed.
     */
    final int direction;

    ExtendedLayoutAnimRunnable(MeilaExtendedRelativeLayout layout, RelativeLayout tagLayout, TextView tagText, FrameLayout leftGroup, ImageView leftOutView, FrameLayout rightGroup, ImageView rightOutView, int[] location, int direction)
    {
        this.layout = layout;
        this.tagLayout = tagLayout;
        this.tagText = tagText;
        this.leftGroup = leftGroup;
        this.leftOutView = leftOutView;
        this.rightGroup = rightGroup;
        this.rightOutView = rightOutView;
        this.location = location;
        this.direction = direction;
    }

    @Override
    public void run()
    {
        // tagAnimation is read from the layout when run executes, not when this runnable is built.
        layout.placeTag(tagLayout, tagText, leftGroup, leftOutView, rightGroup, rightOutView, layout.tagAnimation, location[0], location[1], direction);
    }
}
