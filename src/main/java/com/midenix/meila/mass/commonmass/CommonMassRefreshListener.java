/*
 * Bridges XListView callbacks to CommonMassFragment.refreshData, passing true for pull-to-refresh
 * and false for load-more.
 */
package com.midenix.meila.mass.commonmass;

import com.midenix.meila.widget.pla.xlist.XListView;

class CommonMassRefreshListener implements XListView.IXListViewListener
{
    final CommonMassFragment fragment;

    CommonMassRefreshListener(CommonMassFragment pFragment)
    {
        fragment = pFragment;
    }

    public void onRefresh()
    {
        fragment.refreshData(true);
    }

    public void onLoadMore()
    {
        fragment.refreshData(false);
    }
}
