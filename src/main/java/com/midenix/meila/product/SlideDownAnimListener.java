/*
 * Ties the filter panel's visibility to the slide-down's lifecycle: the panel appears as the
 * animation starts, so it is visible while moving in.
 */
package com.midenix.meila.product;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the filter panel as its slide-down starts.
 */
class SlideDownAnimListener implements Animation.AnimationListener {
    final ProductSearchResultShowFragment fragment;

    SlideDownAnimListener(ProductSearchResultShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        fragment.filterLayout.setVisibility(View.VISIBLE);
        fragment.updateBrandArrow();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Drops the finished animation from the view so it is no longer transformed by it.
        fragment.contactView.clearAnimation();
    }
}
