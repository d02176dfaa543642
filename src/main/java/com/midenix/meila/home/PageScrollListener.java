package com.midenix.meila.home;

import android.view.View;

import com.midenix.meila.widget.Pager;

/**
 * Keeps the group bar's page and shows each arrow only where there is a page on its side.
 */
class PageScrollListener implements Pager.PagerCallback {
    final HomeActivity activity;

    PageScrollListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(int newX) {
    }

    @Override
    public void onViewScrollFinished(int currentPage) {
        // Kept so that the arrow buttons step from the settled page.
        activity.pendingPageOffset = currentPage;
        // With 3 pages: page 0 hides the left arrow, and page 2 hides the right one. INVISIBLE
        // keeps the arrows' space in the layout.
        activity.groupLeftArrow.setVisibility(currentPage > 0 ? View.VISIBLE : View.INVISIBLE);
        activity.groupRightArrow.setVisibility(
                currentPage < activity.huatiGroupWidget.getPageCount() - 1 ? View.VISIBLE : View.INVISIBLE);
    }
}
