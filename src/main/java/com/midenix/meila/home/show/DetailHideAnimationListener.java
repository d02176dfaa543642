package com.midenix.meila.home.show;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the slide-up of the tag list: the list is hidden once it has slid out.
 */
class DetailHideAnimationListener implements Animation.AnimationListener {
    final UserBeautyListActivity activity;

    DetailHideAnimationListener(UserBeautyListActivity activity) {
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
        activity.detailListLayout.setVisibility(View.GONE);
    }
}
