/*
 * Turns a pull-to-refresh into a list load, unless an auto-load is running; in that case the
 * refresh is ended at once.
 */
package com.midenix.meila.home.vtalk.appraise;

import com.midenix.meila.widget.PullToRefreshBase;

class AppraiseRefreshListener implements PullToRefreshBase.OnRefreshListener
{
    final AppraiseActivity activity;

    AppraiseRefreshListener(AppraiseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh()
    {
        if (activity.autoLoadListView.isAutoLoading())
        {
            activity.autoLoadListView.onRefreshComplete();
        }
        else
        {
            // Only mode 1 resets offset to 0, which makes the load replace the list. Other modes
            // load from the current offset.
            if (activity.autoLoadListView.getCurrentMode() == 1)
            {
                activity.offset = 0;
            }
            activity.loadList();
        }
    }
}
