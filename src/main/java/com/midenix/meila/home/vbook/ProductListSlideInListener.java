package com.midenix.meila.home.vbook;

import android.view.animation.Animation;

/**
 * Ends the slide-down of the product list, which was made visible before it started: the list is
 * left in place without the animation.
 */
class ProductListSlideInListener implements Animation.AnimationListener {
    final VBookDetailActivity activity;

    ProductListSlideInListener(VBookDetailActivity activity) {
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
        activity.productListLayout.clearAnimation();
    }
}
