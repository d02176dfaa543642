/*
 * Shows MassHomeActivity's back-to-top button only while the user scrolls upward and the first
 * visible row is past 1. The last first-visible row is kept in activity.scrollPosition so that
 * each callback can compare against it.
 */
package com.midenix.meila.mass;

import android.view.View;
import android.widget.AbsListView;

/**
 * Shows the back-to-top button only past row 1 while the user scrolls back up.
 */
class MassScrollListener implements AbsListView.OnScrollListener {
    final MassHomeActivity activity;
    private boolean scrollingUp = false;

    MassScrollListener(MassHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The direction is taken from the change in first visible row: 5 to 4 means up, 4 to 5
        // means down. An equal row keeps the last direction.
        if (firstVisibleItem < activity.scrollPosition)
            scrollingUp = true;
        else if (firstVisibleItem > activity.scrollPosition)
            scrollingUp = false;
        activity.scrollPosition = firstVisibleItem;
        // For example, scrolling up with row 3 first shows the button; reaching row 1 or 0, or
        // scrolling down, hides it.
        activity.toTopButton.setVisibility(firstVisibleItem > 1 && scrollingUp ? View.VISIBLE : View.GONE);
    }
}
