/*
 * Search bar callbacks for MassSearchActivity. A non-empty keyword starts a new search, cancel
 * goes back, and keyword edits are ignored.
 */
package com.midenix.meila.mass;

import android.text.TextUtils;

import com.midenix.meila.widget.related.SearchBar;

class MassSearchBarListener implements SearchBar.SearchBarCallback {
    final MassSearchActivity activity;

    MassSearchBarListener(MassSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeywordChanged(String keyword) {
    }

    @Override
    public void onSearch(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            activity.keyWord = keyword;
            // Setting resultCount to 0 also blocks load-more until the count rises again, because
            // MassSearchLoadMoreListener requires it to be above 0.
            activity.resultCount = 0;
            activity.recommendDisabled = true;
            activity.searchMass();
        }
    }

    @Override
    public void onCancel() {
        activity.back();
    }
}
