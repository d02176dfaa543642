/*
 * Scroll listener shared by lists in an activity group; it reacts to a finger drag only, leaving
 * flings, idle states and scroll positions alone.
 */
package com.midenix.meila.home;

import android.widget.AbsListView;

import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;

/**
 * Scroll listener of a list: a touch scroll hides the soft keyboard.
 */
public class ListScrollListener implements AbsListView.OnScrollListener {
    final BaseActivityGroup activity;

    public ListScrollListener(BaseActivityGroup activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // currentActivity is read at each drag, so the keyboard of whichever child is shown at
        // that moment is hidden.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            ToastUtil.hideSoftInput(activity.currentActivity);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
