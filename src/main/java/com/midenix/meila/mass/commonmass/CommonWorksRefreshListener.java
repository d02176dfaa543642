/*
 * On pull-to-refresh, always posts message 0 to the activity's handler. Offset is reset to 0 first
 * only when the list is in mode 1; in other modes it is kept.
 */
package com.midenix.meila.mass.commonmass;

import com.midenix.meila.widget.PullToRefreshBase.OnRefreshListener;

class CommonWorksRefreshListener implements OnRefreshListener
{
    final CommonWorksActivity activity;

    CommonWorksRefreshListener(CommonWorksActivity pActivity)
    {
        activity = pActivity;
    }

    public void onRefresh()
    {
        if(activity.listView.getCurrentMode() == 1)
        {
            activity.offset = 0;
        }
        activity.handler.sendEmptyMessage(0);
    }
}
