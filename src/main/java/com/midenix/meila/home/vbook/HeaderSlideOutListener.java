package com.midenix.meila.home.vbook;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the slide-up of the header bar: the header is hidden once it has slid out.
 */
class HeaderSlideOutListener implements Animation.AnimationListener {
    final VBookDetailActivity activity;

    HeaderSlideOutListener(VBookDetailActivity activity) {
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
        activity.header.clearAnimation();
        activity.header.setVisibility(View.GONE);
    }
}
