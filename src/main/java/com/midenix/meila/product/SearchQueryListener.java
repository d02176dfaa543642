/*
 * Starts a new search from offset 0 when the query differs from the current keyword.
 */
package com.midenix.meila.product;

import android.text.TextUtils;

import com.midenix.meila.search.SearchResultSingleActivity;

class SearchQueryListener implements SearchResultSingleActivity.SearchCallback {
    final SearchResultActivityInHuatiSearch activity;

    SearchQueryListener(SearchResultActivityInHuatiSearch search) {
        this.activity = search;
    }

    @Override
    public void onSearch(String keyword) {
        // With a keyword already set, an empty query or one equal ignoring case ("Lip" after
        // "lip") is skipped. With none set, any query is taken, even a null one.
        if (activity.keyWord == null || (!TextUtils.isEmpty(keyword) && !activity.keyWord.equalsIgnoreCase(keyword))) {
            activity.keyWord = keyword;
            activity.searchOffset = 0;
            activity.doSearch();
        }
    }
};
