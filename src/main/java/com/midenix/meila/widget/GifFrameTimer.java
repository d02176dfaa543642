/*
 * Animates a GifImageView from a countdown timer. Each tick shows the next frame resource, and the
 * frame index wraps to zero after the last frame.
 */
package com.midenix.meila.widget;

import android.os.CountDownTimer;

class GifFrameTimer extends CountDownTimer {
    final GifImageView view;

    GifFrameTimer(GifImageView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Holding the view's frame lock means the frame array and index are read and advanced as
        // one step.
        synchronized (view.frameLock) {
            try {
                // Animation needs at least two frames and an in-range index. With 3 frames, for
                // example, the index runs 0, 1, 2, 0.
                if (view.frameResIds != null && view.frameResIds.length > 1 && view.currentFrame >= 0 && view.currentFrame <= view.frameResIds.length - 1) {
                    view.setImageResource(view.frameResIds[view.currentFrame]);
                    ++view.currentFrame;
                    if (view.currentFrame >= view.frameResIds.length) {
                        view.currentFrame = 0;
                    }
                }
            } catch (Exception ex) {
            }

        }
    }

    @Override
    public void onFinish() {
    }
}
