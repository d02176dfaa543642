package com.midenix.meila.home.vbook;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the slide-up of the product list: the list is hidden once it has slid out.
 */
class ProductListSlideOutListener implements Animation.AnimationListener {
    final VBookDetailActivity activity;

    ProductListSlideOutListener(VBookDetailActivity activity) {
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
        activity.productListLayout.setVisibility(View.GONE);
    }
}
