package com.midenix.meila.mbuy;

import android.widget.AbsListView;

/**
 * Records the first visible row and whether the list last moved up (isLoading true) or down.
 */
class HomeScrollListener implements AbsListView.OnScrollListener {
    final MbuyHomeActivity activity;

    HomeScrollListener(MbuyHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Scrolling back to an earlier row sets isLoading; moving to a later row clears it.
        if (firstVisibleItem < activity.pageIndex) {
            activity.isLoading = true;
        } else if (firstVisibleItem > activity.pageIndex) {
            activity.isLoading = false;
        }
        // Stored only after the comparison, so the next call compares against the previous first
        // visible row.
        activity.pageIndex = firstVisibleItem;
    }
}
