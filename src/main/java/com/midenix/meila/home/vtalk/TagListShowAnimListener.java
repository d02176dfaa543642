/*
 * When the tag list's show animation starts, this listener makes activity.tagSelectLayout VISIBLE.
 * The repeat and end callbacks do nothing.
 */
package com.midenix.meila.home.vtalk;

import android.view.View;
import android.view.animation.Animation;

/**
 * The tag list is shown as its slide-down animation starts.
 */
class TagListShowAnimListener implements Animation.AnimationListener {
    final HuatiListActivity activity;

    TagListShowAnimListener(HuatiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The layout is made visible at the start rather than the end because a GONE view is not
        // drawn, so the slide-down would not be seen.
        activity.tagSelectLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }
}
