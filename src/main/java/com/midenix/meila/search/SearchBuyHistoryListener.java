/*
 * Connects the buy fragment's search-history layout to its actions: a tapped keyword goes to the
 * fragment's keywordClickCallback with the hot flag false, and clearing empties the buy history
 * and then redraws it.
 */
package com.midenix.meila.search;

import com.midenix.meila.util.SearchHistoryUtil;
import com.midenix.meila.widget.MeilaSearchHistoryLayout;

class SearchBuyHistoryListener implements MeilaSearchHistoryLayout.HistoryCallback {
    final SearchBuyFragment fragment;

    SearchBuyHistoryListener(SearchBuyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeywordClick(String keyword) {
        if (this.fragment.keywordClickCallback != null) {
            this.fragment.keywordClickCallback.onKeywordClick(keyword, false);
        }
    }

    @Override
    public void historyClear() {
        SearchHistoryUtil.clearMBuyHistory();
        this.fragment.refreshSearchHistory();
    }
}
