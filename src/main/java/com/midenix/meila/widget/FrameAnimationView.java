/*
 * An AnimationDrawable held by the view serves as its image. Adding a frame, changing visibility
 * or attaching checks again whether it should run, and detaching stops it.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Image that loops through the frames added to it while it is shown.
 */
public class FrameAnimationView extends ImageView {

    private final AnimationDrawable frames = new AnimationDrawable();

    public FrameAnimationView(Context context) {
        super(context);
        init();
    }

    public FrameAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Not one-shot, so after the last frame it starts again at the first.
        frames.setOneShot(false);
        setImageDrawable(frames);
    }

    /** Appends a frame shown for duration milliseconds. */
    public void addFrame(Drawable frame, int duration) {
        frames.addFrame(frame, duration);
        updateRunning();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        updateRunning();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateRunning();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped on detach; if the view is attached again, onAttachedToWindow starts it again.
        frames.stop();
        super.onDetachedFromWindow();
    }

    private void updateRunning() {
        // A single frame is never animated: it runs only with at least two frames and the view's
        // own visibility set to VISIBLE.
        if (getVisibility() == View.VISIBLE && frames.getNumberOfFrames() > 1) {
            frames.start();
        } else {
            frames.stop();
        }
    }
}
