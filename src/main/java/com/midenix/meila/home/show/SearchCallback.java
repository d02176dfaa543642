package com.midenix.meila.home.show;

import com.midenix.meila.widget.related.SearchBar;

/**
 * The search bar of the show search: a search starts over from the first page, cancel leaves.
 */
class SearchCallback implements SearchBar.SearchBarCallback {
    final BeautySearchActivity activity;

    SearchCallback(BeautySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearch(String keyword) {
        // keyword is not passed on, because SearchTask reads it from the search view.
        activity.loadData(true);
    }

    @Override
    public void onCancel() {
        activity.back();
    }

    @Override
    public void onKeywordChanged(String keyword) {
    }
}
