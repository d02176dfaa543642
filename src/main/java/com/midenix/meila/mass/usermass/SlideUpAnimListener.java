/*
 * When the slide-out animation ends, hides the fragment's order layout and its list. Start and
 * repeat do nothing.
 */
package com.midenix.meila.mass.usermass;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the order picker once it has slid out.
 */
class SlideUpAnimListener implements Animation.AnimationListener {
    final UserMassDetailFragment fragment;

    SlideUpAnimListener(UserMassDetailFragment fragment) {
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
        // Hiding only at the end lets the slide-out play in full before both views are set to
        // GONE.
        fragment.orderLayout.setVisibility(View.GONE);
        fragment.orderListView.setVisibility(View.GONE);
    }
}
