/*
 * Shows the favor feed's back-to-top image only when the list has scrolled beyond its first two
 * items and the user was last moving toward the top; otherwise the image is hidden.
 */
package com.midenix.meila.home;

import android.view.View;
import android.widget.AbsListView;

class FavorScrollListener implements AbsListView.OnScrollListener {
    final HomeFavorFeedFragment fragment;

    FavorScrollListener(HomeFavorFeedFragment fragment) {
        this.fragment = fragment;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem > 1) {
            // 当顶部还回，显示顶部，否则隐藏
            if (fragment.loaded) {
                if (fragment.toTopImage.getVisibility() != View.VISIBLE) {
                    fragment.toTopImage.setVisibility(View.VISIBLE);
                }
            }
            else {
                fragment.toTopImage.setVisibility(View.GONE);
            }
        }
        else {
            fragment.toTopImage.setVisibility(View.GONE);
        }
        // Direction comes from comparing with the previous first item: 7 after 8 sets loaded true,
        // 8 after 7 sets it false, and an equal value keeps it. This runs after the visibility
        // check, so the image reacts one callback later.
        if (firstVisibleItem < fragment.lastVisibleItem) {
            fragment.loaded = true;
        }
        else if (firstVisibleItem > fragment.lastVisibleItem) {
            fragment.loaded = false;
        }
        // lastVisibleItem holds the previous first visible item for the next comparison.
        if (firstVisibleItem != fragment.lastVisibleItem) {
            fragment.lastVisibleItem = firstVisibleItem;
        }
    }
}
