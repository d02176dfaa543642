/*
 * Hides the soft keyboard when a move event reaches the unit search fragment's touch hook; it
 * returns false, so the event is not consumed here.
 */
package com.midenix.meila.search;

import android.view.MotionEvent;

import com.midenix.meila.util.ToastUtil;

class SearchUnitTouchListener implements SearchUnitFragmentActivity.TouchListener {
    final SearchResultMultipleFragment fragment;

    SearchUnitTouchListener(SearchResultMultipleFragment searchResultMultipleFragment) {
        this.fragment = searchResultMultipleFragment;
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            ToastUtil.hideSoftInput(this.fragment.activity);
        }
        return false;
    }
}
