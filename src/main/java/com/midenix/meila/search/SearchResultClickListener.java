package com.midenix.meila.search;

import android.view.View;

/**
 * Scrolls the result list to the top, then hides the button through runDelayed on the fragment.
 */
class SearchResultClickListener implements View.OnClickListener {
    final SearchBuyResultFragment fragment;

    SearchResultClickListener(SearchBuyResultFragment searchBuyResultFragment) {
        this.fragment = searchBuyResultFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.refreshableList.post(new SearchResultScrollTopRunnable(this.fragment));
        this.fragment.runDelayed();
    }
}
