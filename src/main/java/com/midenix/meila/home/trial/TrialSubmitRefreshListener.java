/*
 * On refresh, a pull-down resets pageIndex to 0 before handler message 0 is sent. Other refresh
 * modes send message 0 with the page index unchanged.
 */
package com.midenix.meila.home.trial;

import com.midenix.meila.widget.PullToRefreshBase;

class TrialSubmitRefreshListener implements PullToRefreshBase.OnRefreshListener
{
    final TrialSubmitActivity activity;
    
    TrialSubmitRefreshListener(TrialSubmitActivity act)
    {
        this.activity = act;
    }

    @Override
    public void onRefresh()
    {
        if (activity.autoLoadListView.getCurrentMode() == activity.autoLoadListView.getPullDownMode())
        {
            activity.pageIndex = 0;
        }
        activity.handler.sendEmptyMessage(0);
    }

}
