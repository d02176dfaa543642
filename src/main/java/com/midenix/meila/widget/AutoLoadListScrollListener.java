/*
 * Listens to AutoLoadListView's inner list, decides when to ask for the next page, and passes
 * every event on to the outer listener. It reads and sets the view's hasMore, loadingMore,
 * loadMoreListener and scrollListener fields directly, so all paging state stays in the view.
 */
package com.midenix.meila.widget;

import android.widget.AbsListView;
import android.widget.ListView;

class AutoLoadListScrollListener implements android.widget.AbsListView.OnScrollListener {
    final AutoLoadListView autoLoadView;
    final ListView innerListView;

    AutoLoadListScrollListener(AutoLoadListView autoLoadView, ListView innerListView) {
        this.autoLoadView = autoLoadView;
        this.innerListView = innerListView;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (autoLoadView.scrollListener != null) {
            autoLoadView.scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * Loads more once the last visible row is within 2 rows of the footers. For example, with 20
     * rows and 1 footer it fires at position 17 or later.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        if (totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= (totalItemCount
                        - innerListView.getFooterViewsCount() - 2) && autoLoadView.hasMore
                && !autoLoadView.loadingMore) {

            // For example, 1 header, 1 footer and totalItemCount 2 leave 0 data rows, so no load
            // is asked for.
            int headerViewCount = innerListView.getHeaderViewsCount();
            int footerViewCount = innerListView.getFooterViewsCount();
            // Skips loading when only headers and footers are present. The loadingMore flag blocks
            // repeated triggers until the owner clears it.
            if ((autoLoadView.loadMoreListener != null)
                    && (totalItemCount - headerViewCount - footerViewCount > 0)) {
                // The flag is set before onload runs, so a scroll event fired during that call
                // cannot ask a second time.
                autoLoadView.loadingMore = true;
                autoLoadView.loadMoreListener.onload();// 加载更多
            }
        }

        // Scroll events are always passed on to the outer listener, whether or not loading starts.
        if (autoLoadView.scrollListener != null) {
            autoLoadView.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
    }
}
