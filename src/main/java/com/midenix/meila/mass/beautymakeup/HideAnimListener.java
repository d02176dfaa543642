/*
 * Hides the fragment's order list only when its slide-out animation ends, so the list stays on
 * screen while it animates; the start and repeat callbacks do nothing.
 */
package com.midenix.meila.mass.beautymakeup;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the order list once it has slid out.
 */
class HideAnimListener implements Animation.AnimationListener {
    final BeautyMakeupFragment fragment;

    HideAnimListener(BeautyMakeupFragment fragment) {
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
        // The layout and its list view are both set to GONE, so neither keeps its space.
        fragment.productListLayout.setVisibility(View.GONE);
        fragment.productListView.setVisibility(View.GONE);
    }
}
