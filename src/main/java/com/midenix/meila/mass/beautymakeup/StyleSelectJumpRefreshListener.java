/*
 * On pull-to-refresh, acts only when autoLoadListView reports mode 1, resetting pageIndex to zero
 * and posting empty message 22 to the handler; any other mode returns without doing either.
 */
package com.midenix.meila.mass.beautymakeup;

import com.midenix.meila.widget.PullToRefreshBase;

class StyleSelectJumpRefreshListener implements PullToRefreshBase.OnRefreshListener
{
    final BeautyMakeupStyleSelectJumpActivity activity;

    StyleSelectJumpRefreshListener(BeautyMakeupStyleSelectJumpActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh()
    {
        if (activity.autoLoadListView.getCurrentMode() != 1)
            return;
        activity.pageIndex = 0;
        activity.handler.sendEmptyMessage(22);
    }
}
