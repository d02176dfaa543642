/*
 * Retry button that repeats the search with the fragment's stored keyword; a null or empty keyword
 * makes the click do nothing.
 */
package com.midenix.meila.search;

import android.text.TextUtils;
import android.view.View;

class SearchResultRetryClickListener implements View.OnClickListener {
    final SearchBuyResultFragment fragment;

    SearchResultRetryClickListener(SearchBuyResultFragment searchBuyResultFragment) {
        this.fragment = searchBuyResultFragment;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(this.fragment.keyword)) {
            this.fragment.search(this.fragment.keyword);
        }
    }
}
