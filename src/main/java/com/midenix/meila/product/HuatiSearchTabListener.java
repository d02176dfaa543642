/*
 * Tab listener for SearchResultActivityInHuatiSearch. Given a non-empty keyword, it stores it,
 * resets searchOffset to 0 and calls doSearch; index and subIndex are not read.
 */
package com.midenix.meila.product;

import android.text.TextUtils;

import com.midenix.meila.search.SearchActivity;

class HuatiSearchTabListener implements SearchActivity.OnTabClickListener {
    final SearchResultActivityInHuatiSearch activity;

    HuatiSearchTabListener(SearchResultActivityInHuatiSearch search) {
        this.activity = search;
    }

    @Override
    public void onTabClicked(int index, int subIndex, String keyword) {
        // A non-empty tab keyword starts a fresh search from offset 0.
        if (!TextUtils.isEmpty(keyword)) {
            // A null or empty keyword leaves keyWord and searchOffset unchanged and starts no
            // search.
            activity.keyWord = keyword;
            activity.searchOffset = 0;
            activity.doSearch();
        }
    }
};
