package com.midenix.meila.widget;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Runs a tag animation later with the saved views, start point and duration.
 */
class TagAnimationRunnable implements Runnable {
    final long duration;
    final MeilaExtendedRelativeLayout layout;
    final int startX;
    final int startY;
    final ImageView tagImage;
    final FrameLayout deleteLayout;
    final RelativeLayout rootLayout;
    final ImageView deleteImage;
    final FrameLayout tagLayout;
    final TextView titleView;

    TagAnimationRunnable(MeilaExtendedRelativeLayout meilaExtendedRelativeLayout, RelativeLayout relativeLayout, TextView textView, FrameLayout frameLayout, ImageView imageView, FrameLayout frameLayout2, ImageView imageView2, int i, int i2, long j) {
        this.layout = meilaExtendedRelativeLayout;
        this.rootLayout = relativeLayout;
        this.titleView = textView;
        this.tagLayout = frameLayout;
        this.tagImage = imageView;
        this.deleteLayout = frameLayout2;
        this.deleteImage = imageView2;
        this.startX = i;
        this.startY = i2;
        this.duration = j;
    }

    public void run() {
        // Reads layout.tagAnimation when the step runs, not when it was posted.
        this.layout.placeTag(this.rootLayout, this.titleView, this.tagLayout, this.tagImage, this.deleteLayout, this.deleteImage, this.layout.tagAnimation, this.startX, this.startY, this.duration);
    }
}
