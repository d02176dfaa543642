/*
 * Listens to the order list's slide-in animation. All three callbacks are empty; only the
 * slide-out listener changes visibility when its animation ends.
 */
package com.midenix.meila.mass.commonmass;

import android.view.animation.Animation;

/**
 * Nothing to do after the order list slides in.
 */
class ShowAnimListener implements Animation.AnimationListener {
    final CommonMassFragment fragment;

    ShowAnimListener(CommonMassFragment fragment) {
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
    }
}
