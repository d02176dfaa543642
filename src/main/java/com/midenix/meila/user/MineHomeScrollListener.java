package com.midenix.meila.user;

import android.widget.AbsListView;

import com.midenix.meila.widget.AutoLoadListView;

/**
 * Every scroll of the list redraws the pinned header for the new position.
 */
class MineHomeScrollListener implements AutoLoadListView.OnListViewScrollListener {

    final MineHomeActivity activity;

    MineHomeScrollListener(MineHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Called on every scroll event, so reSuspendHeaderView runs often and should stay cheap.
        activity.reSuspendHeaderView();
    }
}
