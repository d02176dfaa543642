/*
 * Watches scrolling of the search result list. It hides the keyboard when the user starts
 * dragging, and it shows the toTopImage view only while the list moves upward past the second
 * item.
 */
package com.midenix.meila.product;

import android.view.View;
import android.widget.AbsListView;

import com.midenix.meila.util.ToastUtil;

class SearchResultScrollListener implements AbsListView.OnScrollListener
{
    final ProductSearchResultShowFragment fragment;
    SearchResultScrollListener(ProductSearchResultShowFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            ToastUtil.hideSoftInput(fragment.activityGroup);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int previousItem, int visibleItemCount, int totalItemCount) {
        // previousItem is the first visible position, so the image stays hidden at positions 0 and
        // 1.
        if (previousItem > 1) {
            if (fragment.scrollingUp) {
                if (fragment.toTopImage.getVisibility() != View.VISIBLE)
                    fragment.toTopImage.setVisibility(View.VISIBLE);
            } else
                fragment.toTopImage.setVisibility(View.GONE);
        } else
            fragment.toTopImage.setVisibility(View.GONE);
        // The direction comes from comparing previousItem with tabIndex, which holds the position
        // from the last call; for example, 5 after 7 means scrolling up. An equal position keeps
        // the previous direction.
        if (previousItem < fragment.tabIndex) {
            fragment.scrollingUp = true;
        } else if (previousItem > fragment.tabIndex) {
            fragment.scrollingUp = false;
        }
        if (previousItem != fragment.tabIndex) {
            fragment.tabIndex = previousItem;
        }
    }
}
