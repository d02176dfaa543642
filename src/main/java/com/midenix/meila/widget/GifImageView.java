/*
 * A GifFrameTimer is created and started on each attach, then cancelled and dropped on detach, so
 * it only exists while the view is in a window.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image that steps through frameResIds (GifFrameTimer) while it is attached.
 */
public class GifImageView extends ImageView {

    /**
     * Passed to GifFrameTimer as its interval on every attach.
     */
    static final long FRAME_INTERVAL = 100L;

    final Object frameLock = new Object();
    int[] frameResIds;
    int currentFrame = 0;
    private GifFrameTimer timer;

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A fresh timer on each attach, because the previous one was cancelled and cleared on
        // detach.
        timer = new GifFrameTimer(this, Long.MAX_VALUE, FRAME_INTERVAL);
        timer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }
}
