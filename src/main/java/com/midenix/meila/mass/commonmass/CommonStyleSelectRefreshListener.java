/*
 * On pull-to-refresh, reloads the current tab's page with true, but only while autoLoadList
 * reports mode 1. In any other mode the pull does nothing.
 */
package com.midenix.meila.mass.commonmass;

import com.midenix.meila.widget.PullToRefreshBase.OnRefreshListener;

class CommonStyleSelectRefreshListener implements OnRefreshListener
{
    final CommonStyleSelectActivity activity;

    CommonStyleSelectRefreshListener(CommonStyleSelectActivity pActivity)
    {
        activity = pActivity;
    }

    public void onRefresh()
    {
        if(activity.autoLoadList.getCurrentMode() == 1)
            activity.requestPage(activity.currentTab, true);
    }
}
