package com.midenix.meila.home.vtalk;

import com.midenix.meila.widget.AutoLoadListView;

/**
 * Reaching the end of the list loads the next, older comments, unless a load is running.
 */
class AutoLoadAction implements AutoLoadListView.OnAutoLoadListener {
    final HuatiOtherUserPinglunListActivity activity;

    AutoLoadAction(HuatiOtherUserPinglunListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onload() {
        // A running load makes this skip, so repeated end-of-list events do not stack requests.
        if (!activity.isLoadingPage)
            activity.loadPinglunList(false);
    }
}
