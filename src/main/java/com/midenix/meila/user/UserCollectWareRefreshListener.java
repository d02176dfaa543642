/*
 * Handles a pull refresh on the collected wares list by sending message 0 to the activity's
 * handler.
 */
package com.midenix.meila.user;

import com.midenix.meila.widget.PullToRefreshBase;

class UserCollectWareRefreshListener
    implements PullToRefreshBase.OnRefreshListener
{
    final UserCollectWareActivity activity;

    UserCollectWareRefreshListener(UserCollectWareActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh()
    {
        // Only a pull down restarts from offset 0. Any other mode keeps the current offset and so
        // continues paging.
        if(activity.pullList.getCurrentMode() == PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH)
            activity.offset = 0;
        activity.handler.sendEmptyMessage(0);
    }
}
