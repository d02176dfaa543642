/*
 * Maps the XListView refresh callback to refreshVtalks(true) and the load-more callback to
 * refreshVtalks(false) on CommonStyleSelectActivity.
 */
package com.midenix.meila.mass.commonmass;

import com.midenix.meila.widget.pla.xlist.XListView;

class CommonStyleSelectListListener implements XListView.IXListViewListener
{
    final CommonStyleSelectActivity activity;

    CommonStyleSelectListListener(CommonStyleSelectActivity pActivity)
    {
        activity = pActivity;
    }

    public void onRefresh()
    {
        activity.refreshVtalks(true);
    }

    public void onLoadMore()
    {
        activity.refreshVtalks(false);
    }
}
