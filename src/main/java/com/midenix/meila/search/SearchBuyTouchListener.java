package com.midenix.meila.search;

import android.view.MotionEvent;

import com.midenix.meila.util.ToastUtil;

/**
 * Hides the soft keyboard when the user drags on the buy-search page.
 */
class SearchBuyTouchListener implements SearchBuyFragmentActivity.SearchTouchListener {
    final SearchBuyFragment fragment;

    SearchBuyTouchListener(SearchBuyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        // Only a move hides the keyboard, so taps alone leave it open.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            ToastUtil.hideSoftInput(this.fragment.activity);
        }
        // Returning false leaves the event unconsumed so the views underneath still scroll.
        return false;
    }
}
