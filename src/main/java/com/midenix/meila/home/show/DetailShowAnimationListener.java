package com.midenix.meila.home.show;

import android.view.animation.Animation;

/**
 * Ends the slide-down of the tag list, which was made visible before it started: the list is
 * left in place without the animation.
 */
class DetailShowAnimationListener implements Animation.AnimationListener {
    final UserBeautyListActivity activity;

    DetailShowAnimationListener(UserBeautyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.detailListLayout.clearAnimation();
    }
}
