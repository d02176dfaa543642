/*
 * Watches result-list scrolling. It hides the keyboard on drags and shows the back-to-top button
 * only while the user scrolls upward below the first two rows.
 */
package com.midenix.meila.search;

import android.view.View;
import android.widget.AbsListView;

import com.midenix.meila.util.ToastUtil;

class SearchResultScrollListener implements AbsListView.OnScrollListener {
    final SearchBuyResultFragment fragment;

    SearchResultScrollListener(SearchBuyResultFragment searchBuyResultFragment) {
        this.fragment = searchBuyResultFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Hides the keyboard while the user drags the list.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            ToastUtil.hideSoftInput(this.fragment.activity);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem > 1) {
            // loadingMore still holds the direction from the previous call, true when the list
            // last moved up. Example: moving from 12 to 10 sets it true, so the next call at 8
            // shows the button; moving from 8 to 9 clears it, and the call after that hides the
            // button.
            if (!this.fragment.loadingMore) {
                this.fragment.toTopButton.setVisibility(View.GONE);
            } else if (this.fragment.toTopButton.getVisibility() != View.VISIBLE) {
                this.fragment.toTopButton.setVisibility(View.VISIBLE);
            }
        } else if (firstVisibleItem <= 1) {
            this.fragment.toTopButton.setVisibility(View.GONE);
        }
        // When the first row is unchanged, loadingMore keeps its value.
        if (firstVisibleItem < this.fragment.loadOffset) {
            this.fragment.loadingMore = true;
        } else if (firstVisibleItem > this.fragment.loadOffset) {
            this.fragment.loadingMore = false;
        }
        if (firstVisibleItem != this.fragment.loadOffset) {
            this.fragment.loadOffset = firstVisibleItem;
        }
    }
}
