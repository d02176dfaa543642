/*
 * When the tag list's hide animation ends, this listener detaches the animation from
 * activity.tagSelectLayout and sets that layout to GONE. The start and repeat callbacks do
 * nothing.
 */
package com.midenix.meila.home.vtalk;

import android.view.View;
import android.view.animation.Animation;

/**
 * The tag list is hidden once its slide-up animation ends.
 */
class TagListHideAnimListener implements Animation.AnimationListener {
    final HuatiListActivity activity;

    TagListHideAnimListener(HuatiListActivity activity) {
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
        // The finished animation is detached first, so the layout's visibility alone decides what
        // is drawn.
        activity.tagSelectLayout.clearAnimation();
        activity.tagSelectLayout.setVisibility(View.GONE);
    }
}
