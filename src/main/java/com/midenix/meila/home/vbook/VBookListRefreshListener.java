/*
 * Handles pull-to-refresh on the vbook list. An auto-load already in progress is just marked
 * complete. Otherwise, when the current mode is 1, the time cursor and page are reset to 0 before
 * startLoad runs.
 */
package com.midenix.meila.home.vbook;

import com.midenix.meila.widget.PullToRefreshBase;

class VBookListRefreshListener implements PullToRefreshBase.OnRefreshListener {

    // Variables
    final VBookActivity activity;

    // Constructors
    VBookListRefreshListener(VBookActivity _act)
    {
        activity = _act;
    }

    // Methods
    @Override
    public void onRefresh() {
        if(activity.pullListView.isAutoLoading())
            activity.pullListView.onRefreshComplete();
        else
        {
            if(activity.pullListView.getCurrentMode() == 1)
            {
                activity.latestVbookTime = 0;
                activity.page = 0;
            }
            activity.startLoad();
        }
    }
}
