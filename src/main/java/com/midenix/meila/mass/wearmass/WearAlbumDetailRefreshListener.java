/*
 * On a mode-1 pull-to-refresh of the detail list, resets loadedCount to 0 and posts message 0.
 * This is the same message load-more posts, so loadedCount is the only state that differs between
 * the two.
 */
package com.midenix.meila.mass.wearmass;

import com.midenix.meila.widget.PullToRefreshBase;

class WearAlbumDetailRefreshListener implements PullToRefreshBase.OnRefreshListener
{
    final WearAlbumDetailActivity activity;

    WearAlbumDetailRefreshListener(WearAlbumDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh()
    {
        // 1: pull down to refresh
        if (activity.pullListView.getCurrentMode() == 1)
        {
            activity.loadedCount = 0;
            activity.handler.sendEmptyMessage(0);
        }
    }

}
