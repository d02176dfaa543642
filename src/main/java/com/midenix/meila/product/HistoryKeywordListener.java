/*
 * Handles the search-history widget. Tapping a keyword copies it into the activity's search
 * parameters, logs it and runs the default search. Clearing wipes both the in-memory list and the
 * stored history, then redraws the list.
 */
package com.midenix.meila.product;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.util.SearchHistoryUtil;
import com.midenix.meila.widget.MeilaSearchHistoryLayout;

class HistoryKeywordListener implements MeilaSearchHistoryLayout.HistoryCallback {

    final ProductSearchNoInputFragment fragment;

    HistoryKeywordListener(ProductSearchNoInputFragment noInputFragment) {
        fragment = noInputFragment;
    }

    @Override
    public void onKeywordClick(String keyword) {
        fragment.activity.searchParams.searchText = keyword;
        try {
            // The keyword is written first, so both keyword arguments of this statistics call
            // carry the same value; any failure is swallowed.
            StatFunctions.log_click_searchindex_historykeyword(keyword, fragment.activity.searchParams.searchText, "product");
        } catch (Exception ex) {
        }
        fragment.activity.searchDefault();
    }

    @Override
    public void historyClear() {
        // A null list counts as already cleared, so a repeated clear skips both the storage call
        // and the redraw.
        if (fragment.activity.historyKeyWords != null) { // 有内容时才去清除
            fragment.activity.historyKeyWords = null;
            SearchHistoryUtil.clearMakeupHistory();
            fragment.refreshSearchHistory();
        }
    }

}
