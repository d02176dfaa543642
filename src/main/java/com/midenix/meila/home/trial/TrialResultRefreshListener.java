/*
 * Refresh handler for the result list. A pull-down restarts paging at page 0, and then the handler
 * message for the current tab is sent.
 */
package com.midenix.meila.home.trial;

import com.midenix.meila.widget.PullToRefreshBase;

class TrialResultRefreshListener implements PullToRefreshBase.OnRefreshListener
{
    final TrialResultActivity activity;
    
    TrialResultRefreshListener(TrialResultActivity act)
    {
        this.activity = act;
    }

    @Override
    public void onRefresh()
    {
        if (activity.productList.getCurrentMode() == activity.productList.getPullDownMode())
        {
            activity.page = 0;
        }

        // Tab 1 posts 3 and tab 0 posts 4, the same mapping as TrialResultLoadListener. Refresh
        // modes other than pull-down keep the current page.
        if (activity.currentTab == 1)
        {
            activity.handler.sendEmptyMessage(3);
        }
        else if(activity.currentTab == 0)
        {
            activity.handler.sendEmptyMessage(4);
        }
    }

}
