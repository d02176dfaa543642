/*
 * When the order picker's slide-out animation ends, this listener hides the picker on the
 * fragment. The start and repeat callbacks do nothing.
 */
package com.midenix.meila.mass;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the order picker once it has slid out.
 */
class SlideUpAnimationListener implements Animation.AnimationListener {
    final MassFragment fragment;

    SlideUpAnimationListener(MassFragment fragment) {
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
        // Both the outer layout and its list are set to GONE, so neither keeps taking touches or
        // space after the slide.
        fragment.titleSelectLayout.setVisibility(View.GONE);
        fragment.titleSelectListView.setVisibility(View.GONE);
    }
}
