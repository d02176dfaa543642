package com.midenix.meila.product;

import android.view.animation.Animation;

/**
 * Clears the category list's slide-up once it has run; the selector was hidden before it started.
 */
class SearchTipHideAnimationListener implements Animation.AnimationListener {
    final SearchResultActivity activity;

    SearchTipHideAnimationListener(SearchResultActivity activity) {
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
        // Clearing the finished animation releases the list. Its visibility is not touched here,
        // since it was set before the slide began.
        activity.titleSelectList.clearAnimation();
    }
}
