package com.midenix.meila.search;

import android.view.View;

/**
 * Delegates clicks to runDelayed on the fragment.
 */
class SearchResultClickListener implements View.OnClickListener {
    final SearchBuyResultFragment fragment;

    SearchResultClickListener(SearchBuyResultFragment searchBuyResultFragment) {
        this.fragment = searchBuyResultFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.runDelayed();
    }
}
