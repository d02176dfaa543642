/*
 * On pull-to-refresh, resets pageIndex to zero only when the artist list reports mode 1, then
 * always posts empty message 0, so any other mode sends it with pageIndex unchanged.
 */
package com.midenix.meila.mass.beautymakeup;

import com.midenix.meila.widget.PullToRefreshBase;

class MakeupArtistRefreshListener implements PullToRefreshBase.OnRefreshListener
{
    final MakeupArtistActivity activity;

    MakeupArtistRefreshListener(MakeupArtistActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh()
    {
        if (activity.artistListView.getCurrentMode() == 1)
            activity.pageIndex = 0;
        activity.handler.sendEmptyMessage(0);
    }
}
