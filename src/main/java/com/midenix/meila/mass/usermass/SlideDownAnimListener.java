/*
 * Listens to the order picker's slide-in animation. All three callbacks are empty, so the picker
 * stays as the animation leaves it.
 */
package com.midenix.meila.mass.usermass;

import android.view.animation.Animation;

/**
 * Nothing to do after the order picker slides in.
 */
class SlideDownAnimListener implements Animation.AnimationListener {
    final UserMassDetailFragment fragment;

    SlideDownAnimListener(UserMassDetailFragment fragment) {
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
