package com.midenix.meila.widget;

import android.view.View;

import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.anim.AnimationBase;

/**
 * Reacts to the follow animation: id 1 plays the hook frames, id 2 resets the button.
 */
class FollowAnimationListener implements AnimationBase.AnimationListener {
    final LoadingFollowView followView;

    FollowAnimationListener(LoadingFollowView loadingFollowView) {
        this.followView = loadingFollowView;
    }

    public void onStart(int i) {
        if (i != 1) {
            if (i == 2) {
                // On start, the button keeps its current follow state without animating or sending
                // a request.
                this.followView.setFollowView(this.followView.followStatus, false, false);
            }
        } else {
            // Clearing the drawable avoids a stale frame before the first tick.
            this.followView.hookImage.setVisibility(View.VISIBLE);
            this.followView.hookImage.setImageDrawable(null);
        }
    }

    public void on(float f, float f2, int i) {
        LogUtil.d("tesst", "AnimationEngine --> LoadingFollowView(" + i + ") : time = " + f + " ;value = " + f2);
        if (i == 1 && this.followView.loadingDrawable != null) {
            LogUtil.w("tesst", "AnimationEngine --> LoadingFollowView(" + i + ") : time = " + f + " ;value = " + f2);
            int numberOfFrames = this.followView.loadingDrawable.getNumberOfFrames();
            // Each frame gets an equal share of 500 ms. With 10 frames, f3 = 50, so f = 480 shows
            // frame 9 and f = 10 shows frame 0.
            float f3 = ((float) 500) / ((float) numberOfFrames);
            // Pick the frame matching the elapsed time, playing the drawable backwards
            for (i = 1; i <= numberOfFrames; i++) {
                if (f >= ((float) 500) - (((float) i) * f3)) {
                    this.followView.hookImage.setImageDrawable(this.followView.loadingDrawable.getFrame(numberOfFrames - i));
                    return;
                }
            }
        }
    }

    public void onEnd(int i) {
        if (i == 1) {
            // Leaves the final frame set, then hides the image.
            this.followView.hookImage.setImageDrawable(this.followView.loadingDrawable.getFrame(this.followView.loadingDrawable.getNumberOfFrames() - 1));
            this.followView.hookImage.setVisibility(View.GONE);
        }
    }
}
