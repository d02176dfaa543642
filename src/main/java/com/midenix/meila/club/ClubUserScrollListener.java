package com.midenix.meila.club;

import android.widget.AbsListView;

/**
 * Each scroll of the list fades the title bar by where the header's background image now is.
 */
class ClubUserScrollListener implements AbsListView.OnScrollListener {
    final ClubUserActivity activity;

    ClubUserScrollListener(ClubUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Runs on every onScroll call, and these come often while a fling lasts, so the header
        // update must stay cheap.
        activity.reSuspendHeaderView();
    }
}
