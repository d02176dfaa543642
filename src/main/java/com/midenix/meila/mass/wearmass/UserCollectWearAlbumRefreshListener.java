/*
 * On pull-to-refresh, restarts the collected-album list by resetting page to 0 and posting message
 * 0 to the activity's handler.
 */
package com.midenix.meila.mass.wearmass;

import com.midenix.meila.widget.PullToRefreshBase;

class UserCollectWearAlbumRefreshListener implements PullToRefreshBase.OnRefreshListener
{
    final UserCollectWearAlbumListActivity activity;

    UserCollectWearAlbumRefreshListener(UserCollectWearAlbumListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh()
    {
        // 1: pull down to refresh
        if (activity.autoLoadListView.getCurrentMode() == 1)
        {
            // Refresh events in any mode other than 1 are ignored. The load-more listener stays
            // idle until page rises above 0 again.
            activity.page = 0;
            activity.handler.sendEmptyMessage(0);
        }
    }

}
