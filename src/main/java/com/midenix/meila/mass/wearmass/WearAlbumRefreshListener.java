/*
 * On a mode-1 pull-to-refresh, sets the wear-album list's page back to 0 and posts message 0, the
 * same message WearAlbumLoadMoreListener uses. Other refresh modes are ignored.
 */
package com.midenix.meila.mass.wearmass;

import com.midenix.meila.widget.PullToRefreshBase;

class WearAlbumRefreshListener implements PullToRefreshBase.OnRefreshListener
{
    final WearAlbumActivity activity;

    WearAlbumRefreshListener(WearAlbumActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh()
    {
        // 1: pull down to refresh
        if (activity.autoLoadListView.getCurrentMode() == 1)
        {
            activity.page = 0;
            activity.handler.sendEmptyMessage(0);
        }
    }

}
