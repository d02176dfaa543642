/*
 * Connects the home fragment's search-history layout to its actions: tapped keywords go to
 * keywordClickCallback marked as not hot, and clearing wipes the history through
 * SearchHistoryUtil.clearHistory, not the buy history, before redrawing.
 */
package com.midenix.meila.search;

import com.midenix.meila.util.SearchHistoryUtil;
import com.midenix.meila.widget.MeilaSearchHistoryLayout;

class SearchHomeHistoryListener implements MeilaSearchHistoryLayout.HistoryCallback {
    final SearchHomeFragment fragment;

    SearchHomeHistoryListener(SearchHomeFragment searchHomeFragment) {
        this.fragment = searchHomeFragment;
    }

    @Override
    public void onKeywordClick(String keyword) {
        if (this.fragment.keywordClickCallback != null) {
            this.fragment.keywordClickCallback.onKeywordClick(keyword, false);
        }
    }

    @Override
    public void historyClear() {
        SearchHistoryUtil.clearHistory();
        this.fragment.refreshSearchHistory();
    }
}
