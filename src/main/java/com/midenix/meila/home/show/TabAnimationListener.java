package com.midenix.meila.home.show;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the slide-up of the group list: the list is hidden once it has slid out.
 */
class TabAnimationListener implements Animation.AnimationListener {
    final BeautyTopListWithTabActivity activity;

    TabAnimationListener(BeautyTopListWithTabActivity activity) {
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
        activity.detailLayout.clearAnimation();
        activity.detailLayout.setVisibility(View.GONE);
    }
}
