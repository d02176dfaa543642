package com.midenix.meila.home;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the slide-up of a tag panel: the panel is hidden once it has slid out.
 */
class SlideUpListener implements Animation.AnimationListener {
    final CourseHomeActivity courseActivity;
    final HomeFilterSelectedActivity filterActivity;

    SlideUpListener(CourseHomeActivity activity) {
        this.courseActivity = activity;
        this.filterActivity = null;
    }

    SlideUpListener(HomeFilterSelectedActivity activity) {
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
        panel.setVisibility(View.GONE);
    }
}
