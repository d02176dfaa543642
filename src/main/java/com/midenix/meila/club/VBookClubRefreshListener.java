package com.midenix.meila.club;

import com.midenix.meila.widget.PullToRefreshBase;

/**
 * A pull-down resets the offset so the next load replaces the list; other modes just load
 * again.
 */
class VBookClubRefreshListener implements PullToRefreshBase.OnRefreshListener{

    final VBookForClubActivity activity;

    VBookClubRefreshListener(VBookForClubActivity act){
        activity = act;
    }
    
    @Override
    public void onRefresh() {
        if (activity.listView.getCurrentMode() == PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH) {
            activity.page = 0;
        }
        activity.getVbookList();
    }

}
