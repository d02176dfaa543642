/*
 * Handles a pull refresh on the collected products list. offset is reset to 0 whatever the pull
 * direction, then a load is requested through the handler.
 */
package com.midenix.meila.user;

import com.midenix.meila.widget.PullToRefreshBase;

class UserCollectsProductRefreshListener
    implements PullToRefreshBase.OnRefreshListener
{
    final UserCollectsProductActivity activity;

    UserCollectsProductRefreshListener(UserCollectsProductActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh()
    {
        activity.offset = 0;
        activity.handler.sendEmptyMessage(0);
    }
}
