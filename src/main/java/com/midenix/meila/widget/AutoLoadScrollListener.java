/*
 * Scroll listener for AutoLoadExpandableListView that starts the next load near the end of the
 * list and then passes every scroll event on to the owner's scrollListener, if one is set. It
 * reads and writes the owner's fields directly, and owner.loading must be cleared elsewhere before
 * another load can start.
 */
package com.midenix.meila.widget;

import android.widget.AbsListView;
import android.widget.ListView;

class AutoLoadScrollListener implements AbsListView.OnScrollListener {

    final AutoLoadExpandableListView owner;
    final ListView listView;

    AutoLoadScrollListener(AutoLoadExpandableListView owner, ListView listView) {
        this.owner = owner;
        this.listView = listView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (this.owner.scrollListener != null) {
            this.owner.scrollListener.onScrollStateChanged(view, scrollState);
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Start loading more once the end of the list (minus footers) is nearly reached
        if (firstVisibleItem + visibleItemCount >= totalItemCount - this.listView.getFooterViewsCount() - 2 && this.owner.autoLoadEnabled && this.owner.hasMoreData && !this.owner.loading && this.owner.loadListener != null) {
            // Example: 50 items with 1 footer give a threshold of 47. With the first visible item
            // at 40 and 8 items visible, 48 is at least 47, so loading starts.
            this.owner.loading = true;
            this.owner.loadListener.onload();
        }

        if (this.owner.scrollListener != null) {
            this.owner.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

    }
}
