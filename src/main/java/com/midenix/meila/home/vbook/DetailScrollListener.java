/*
 * Reacts to every scroll of the detail page: it lets the activity load more sections, collapses an
 * open product list, and hides or shows the header once the scroll passes the touch slop relative
 * to activity.lastScrollY.
 */
package com.midenix.meila.home.vbook;

import android.view.ViewConfiguration;

import com.midenix.meila.widget.ScrollViewWithScrollListener;

class DetailScrollListener implements ScrollViewWithScrollListener.ScrollChangeListener {

    // Variables
    final VBookDetailActivity activity;

    // Constructors
    DetailScrollListener(VBookDetailActivity _act)
    {
        activity = _act;
    }

    // Methods
    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The system touch slop is read on the first scroll and cached in the activity.
        if (activity.touchSlop <= 0)
            activity.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        activity.loadMoreSections();
        // Any scroll while the product list is open (mode 3) collapses it through back(), which
        // moves to mode 2.
        if(activity.mode == 3)
        {
            activity.back();
        }

        // scroll down
        if (y - activity.lastScrollY > activity.touchSlop)
        {
            if(activity.mode == 2)
            {
                activity.mode = 1;
                activity.hideHeader();
            }
        }
        // scroll up
        else if (activity.lastScrollY - y > activity.touchSlop)
        {
            if(activity.mode == 1)
            {
                activity.mode = 2;
                activity.showHeader();
            }
        }

        // update scroll position
        activity.scrollX = x;
        activity.scrollY = y;
    }
}
