/*
 * Handles a pull-to-refresh on the mine home list by checking whether the list is in pull-down
 * mode; that branch holds no statements, so the call has no further effect.
 */
package com.midenix.meila.user;

import com.midenix.meila.widget.PullToRefreshBase;

class MineHomeRefreshListener implements PullToRefreshBase.OnRefreshListener
{
    final MineHomeActivity activity;

    MineHomeRefreshListener(MineHomeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh()
    {
        if(activity.pullListView.getCurrentMode() == PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH)
        {
        }
    }
}
