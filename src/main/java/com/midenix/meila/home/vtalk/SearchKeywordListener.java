/*
 * Connects the search bar to the topic search. Submitting a non-empty keyword resets offset to 0
 * and runs searchHuati. Cancel calls back(). Typing alone triggers nothing.
 */
package com.midenix.meila.home.vtalk;

import android.text.TextUtils;

import com.midenix.meila.widget.related.SearchBar;

class SearchKeywordListener implements SearchBar.SearchBarCallback {
    final HuatiSearchActivity activity;

    SearchKeywordListener(HuatiSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeywordChanged(String s) {
    }

    @Override
    public void onSearch(String kw) {
        if (!TextUtils.isEmpty(kw)) {
            activity.offset = 0;
            activity.searchHuati();
        }
    }

    @Override
    public void onCancel() {
        activity.back();
    }
}
