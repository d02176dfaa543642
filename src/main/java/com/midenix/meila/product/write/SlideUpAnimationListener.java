/*
 * Defers the search until the keyword list's slide-up has ended, so the list finishes moving
 * before it is hidden.
 */
package com.midenix.meila.product.write;

import android.view.animation.Animation;

/**
 * Once the suggestion list has slid away, hides it and starts the search.
 */
class SlideUpAnimationListener implements Animation.AnimationListener {
    final SearchProductForChooseActivity activity;

    SlideUpAnimationListener(SearchProductForChooseActivity activity) {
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
        // The animation is dropped and the list hidden before the search starts.
        activity.keywordList.clearAnimation();
        activity.hideKeywordList();
        activity.startSearch();
    }
}
