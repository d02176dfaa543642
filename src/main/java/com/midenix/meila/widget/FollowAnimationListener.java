package com.midenix.meila.widget;

import android.view.View;

import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.anim.AnimationBase;

/**
 * Reacts to the follow animation: id 1 plays the hook frames, id 2 resets the button.
 */
class FollowAnimationListener implements AnimationBase.AnimationListener {
    final LoadingFollowView followView;

    FollowAnimationListener(LoadingFollowView followView) {
        this.followView = followView;
    }

    public void onStart(int id) {
        if (id != 1) {
            if (id == 2) {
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

    public void on(float time, float value, int id) {
        LogUtil.d("tesst", "AnimationEngine --> LoadingFollowView(" + id + ") : time = " + time + " ;value = " + value);
        if (id == 1 && this.followView.loadingDrawable != null) {
            LogUtil.w("tesst", "AnimationEngine --> LoadingFollowView(" + id + ") : time = " + time + " ;value = " + value);
            int numberOfFrames = this.followView.loadingDrawable.getNumberOfFrames();
            // Each frame gets an equal share of 500 ms. With 10 frames, frameTime = 50, so time = 480 shows
            // frame 9 and time = 10 shows frame 0.
            float frameTime = ((float) 500) / ((float) numberOfFrames);
            // Pick the frame matching the elapsed time, playing the drawable backwards
            for (int frame = 1; frame <= numberOfFrames; frame++) {
                if (time >= ((float) 500) - (((float) frame) * frameTime)) {
                    this.followView.hookImage.setImageDrawable(this.followView.loadingDrawable.getFrame(numberOfFrames - frame));
                    return;
                }
            }
        }
    }

    public void onEnd(int id) {
        if (id == 1) {
            // Leaves the final frame set, then hides the image.
            this.followView.hookImage.setImageDrawable(this.followView.loadingDrawable.getFrame(this.followView.loadingDrawable.getNumberOfFrames() - 1));
            this.followView.hookImage.setVisibility(View.GONE);
        }
    }
}
