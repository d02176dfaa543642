/*
 * Shows the title selection layout when its animation starts, and clears the animation from the
 * selection list when it ends.
 */
package com.midenix.meila.product;

import android.view.View;
import android.view.animation.Animation;

class SearchTipAnimationListener implements Animation.AnimationListener {
    final SearchResultActivity activity;

    SearchTipAnimationListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.titleSelectLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.titleSelectList.clearAnimation();
    }
};
