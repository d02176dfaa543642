/*
 * Maps an XListView's pull-to-refresh and load-more gestures onto WearSearchActivity's
 * searchHandler.
 */
package com.midenix.meila.mass.wearmass;

import com.midenix.meila.widget.pla.xlist.XListView;

class WearSearchRefreshListener
    implements XListView.IXListViewListener
{
    final WearSearchActivity activity;

    WearSearchRefreshListener(WearSearchActivity wearSearchActivity)
    {
        activity = wearSearchActivity;
    }

    @Override
    public void onLoadMore()
    {
        // Load-more sends nothing while offset is 0. Refresh resets offset to 0 before posting, so
        // results start from the first page.
        if(activity.offset > 0)
            activity.searchHandler.sendEmptyMessage(0);
    }

    @Override
    public void onRefresh()
    {
        activity.offset = 0;
        activity.searchHandler.sendEmptyMessage(0);
    }
}
