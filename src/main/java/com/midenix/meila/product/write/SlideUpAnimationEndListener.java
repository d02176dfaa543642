/*
 * Defers the product load until the keyword list's slide-up has ended, so the list finishes moving
 * before it is hidden.
 */
package com.midenix.meila.product.write;

import android.view.animation.Animation;

/**
 * Once the suggestion list has slid away, hides it and loads the products.
 */
class SlideUpAnimationEndListener implements Animation.AnimationListener {
    final SearchProductWithCosmeticbagActivity activity;

    SlideUpAnimationEndListener(SearchProductWithCosmeticbagActivity activity) {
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
        // The animation is dropped, the list hidden, and only then are products loaded, in that
        // order.
        activity.keywordListView.clearAnimation();
        activity.hideKeywordList();
        activity.loadProducts();
    }
}
