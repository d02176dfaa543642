/*
 * Bridges the result list's pull-to-refresh and load-more to loadData, passing true for a refresh
 * and false for the next page.
 */
package com.midenix.meila.home.show;

import android.view.View;

import com.midenix.meila.widget.pla.xlist.XListView;

/**
 * Pull and load-more of the search results.
 */
class SearchListListener implements XListView.IXListViewListener {
    final BeautySearchActivity activity;

    SearchListListener(BeautySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadData(true);
    }

    @Override
    public void onLoadMore() {
        // The footer is shown before the load starts, so the wait is visible.
        activity.listView.setFooterVisibility(View.VISIBLE);
        activity.loadData(false);
    }
}
