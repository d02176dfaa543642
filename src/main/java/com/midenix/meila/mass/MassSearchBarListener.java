package com.midenix.meila.mass;

import android.text.TextUtils;

import com.midenix.meila.widget.related.SearchBar;

/**
 * Search bar callbacks for the circle search screen.
 */
class MassSearchBarListener implements SearchBar.SearchBarCallback {
    final MassSearchActivity activity;

    MassSearchBarListener(MassSearchActivity activty1) {
        activity = activty1;
    }

    @Override
    public void onKeywordChanged(String s) {
    }

    @Override
    public void onSearch(String s) {
        // Empty text is ignored; otherwise paging restarts and results replace recommendations.
        if (!TextUtils.isEmpty(s)) {
            activity.keyWord = s;
            activity.resultCount = 0;
            activity.recommendDisabled = true;
            activity.searchMass();
        }
    }

    @Override
    public void onCancel() {
        // Cancelling the search leaves the screen.
        activity.back();
    }
}
