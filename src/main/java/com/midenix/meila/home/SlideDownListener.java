package com.midenix.meila.home;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the slide-down of a tag panel, which was made visible before it started: the panel is left
 * in place without the animation.
 */
class SlideDownListener implements Animation.AnimationListener {
    final CourseHomeActivity courseActivity;
    final HomeFilterSelectedActivity filterActivity;

    SlideDownListener(CourseHomeActivity activity) {
        this.courseActivity = activity;
        this.filterActivity = null;
    }

    SlideDownListener(HomeFilterSelectedActivity activity) {
        this.courseActivity = null;
        this.filterActivity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        View panel = courseActivity != null ? courseActivity.tagListLayout : filterActivity.tagPanel;
        panel.clearAnimation();
    }
}
