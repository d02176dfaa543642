/*
 * Searches for a keyword picked from the buy fragment's hot or history list. It logs the click,
 * records the keyword in buy history, fills the search box, moves to the result page and starts
 * the search.
 */
package com.midenix.meila.search;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.SearchHistoryUtil;

class SearchBuyKeywordClickListener implements SearchBuyFragment.OnKeywordClickListener {
    final SearchBuyFragmentActivity activity;

    SearchBuyKeywordClickListener(SearchBuyFragmentActivity searchBuyFragmentActivity) {
        this.activity = searchBuyFragmentActivity;
    }

    @Override
    public void onKeywordClick(String keyword, boolean isHotKeyword) {
        // Switch the search layout from mode 2 back to mode 1
        if (this.activity.searchLayout.mode == 2) {
            this.activity.searchLayout.mode = 1;
        }
        // The stats calls get the box text before setKeyword replaces it. A logging exception only
        // goes to the debug log, and the search still runs.
        try {
            if (isHotKeyword) {
                StatFunctions.log_click_searchindex_hotkeyword(keyword, this.activity.searchLayout.getKeyword(), "ware");
            } else {
                StatFunctions.log_click_searchindex_historykeyword(keyword, this.activity.searchLayout.getKeyword(), "ware");
            }
        } catch (Exception e) {
            LogUtil.d(this.activity.logTag, e.getMessage());
        }
        SearchHistoryUtil.addBuyHistoryKeyword(keyword);
        this.activity.searchLayout.setKeyword(keyword);
        // setCurrentItem(1) is skipped when curIndex is already 274, the value
        // SearchBuyPageChangeListener sets for page 1.
        if (this.activity.curIndex != 274) {
            this.activity.setCurrentItem(1);
        }
        this.activity.showDefaultHint();
        this.activity.resultFragment.search(keyword);
    }
}
