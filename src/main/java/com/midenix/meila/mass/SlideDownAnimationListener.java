/*
 * All three callbacks are empty, so attaching this listener to the order picker's slide-in
 * animation adds no behavior. The fragment is stored but not used.
 */
package com.midenix.meila.mass;

import android.view.animation.Animation;

/**
 * Nothing to do after the order picker slides in.
 */
class SlideDownAnimationListener implements Animation.AnimationListener {
    final MassFragment fragment;

    SlideDownAnimationListener(MassFragment fragment) {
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
