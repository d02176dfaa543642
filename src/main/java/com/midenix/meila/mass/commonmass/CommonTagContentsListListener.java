/*
 * Connects XListView refresh and load-more to reloadList on CommonTagContentsActivity, passing
 * true for refresh and false for load-more.
 */
package com.midenix.meila.mass.commonmass;

import com.midenix.meila.widget.pla.xlist.XListView;

class CommonTagContentsListListener implements XListView.IXListViewListener
{
    final CommonTagContentsActivity activity;

    CommonTagContentsListListener(CommonTagContentsActivity pActivity)
    {
        activity = pActivity;
    }

    public void onRefresh()
    {
        activity.reloadList(true);
    }

    public void onLoadMore()
    {
        activity.reloadList(false);
    }
}
