/*
 * Waits for the slide-up to end before hiding the filter panel, so the panel stays visible while
 * it moves out.
 */
package com.midenix.meila.product;

import android.view.animation.Animation;

/**
 * Hides the filter panel once its slide-up has run.
 */
class SlideUpAnimListener implements Animation.AnimationListener {
    final ProductSearchResultShowFragment fragment;

    SlideUpAnimListener(ProductSearchResultShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The animation is cleared first, then the panel is hidden through the fragment.
        fragment.contactView.clearAnimation();
        fragment.hideFilterPanel();
    }
}
