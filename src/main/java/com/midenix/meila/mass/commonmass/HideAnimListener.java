/*
 * Hides the fragment's order list only when its slide-out animation ends, so the list stays on
 * screen while it animates; the start and repeat callbacks do nothing.
 */
package com.midenix.meila.mass.commonmass;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the order list once it has slid out.
 */
class HideAnimListener implements Animation.AnimationListener {
    final CommonMassFragment fragment;

    HideAnimListener(CommonMassFragment fragment) {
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
        fragment.selectLayout.setVisibility(View.GONE);
        fragment.selectListView.setVisibility(View.GONE);
    }
}
