/*
 * Holds a tag's layout, its text, both side groups with their out views, a target point and a tag
 * id. When run, it hands these to the layout's placeTag together with the layout's tagAnimation.
 */
package com.midenix.meila.widget;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Runs a tag animation later with the saved views, target point and tag id.
 */
class TagAnimationRunnable implements Runnable {
    final long tagId;
    final MeilaExtendedRelativeLayout layout;
    final int toX;
    final int toY;
    final ImageView leftOutView;
    final FrameLayout rightGroup;
    final RelativeLayout tagLayout;
    final ImageView rightOutView;
    final FrameLayout leftGroup;
    final TextView tagText;

    /**
     * The parameter order differs from the field order: callers pass tagLayout, tagText,
     * leftGroup, leftOutView, rightGroup, rightOutView, then toX, toY and tagId.
     */
    TagAnimationRunnable(MeilaExtendedRelativeLayout layout, RelativeLayout tagLayout, TextView tagText, FrameLayout leftGroup, ImageView leftOutView, FrameLayout rightGroup, ImageView rightOutView, int toX, int toY, long tagId) {
        this.layout = layout;
        this.tagLayout = tagLayout;
        this.tagText = tagText;
        this.leftGroup = leftGroup;
        this.leftOutView = leftOutView;
        this.rightGroup = rightGroup;
        this.rightOutView = rightOutView;
        this.toX = toX;
        this.toY = toY;
        this.tagId = tagId;
    }

    public void run() {
        // tagAnimation is read from the layout when run is called, not when the runnable is built,
        // so a change made in between takes effect.
        this.layout.placeTag(this.tagLayout, this.tagText, this.leftGroup, this.leftOutView, this.rightGroup, this.rightOutView, this.layout.tagAnimation, this.toX, this.toY, this.tagId);
    }
}
