/*
 * Handles a pull refresh on the dynamic info list. A pull down resets page to 0 before loading,
 * and other modes keep page so the load continues.
 */
package com.midenix.meila.user;

import com.midenix.meila.widget.PullToRefreshBase;

class UserDynamicInfoRefreshListener
    implements PullToRefreshBase.OnRefreshListener
{
    final UserDynamicInfoActivity activity;

    UserDynamicInfoRefreshListener(UserDynamicInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh()
    {
        if(activity.listView.getCurrentMode() == activity.listView.getPullDownMode())
            activity.page = 0;
        activity.loadData();
    }
}
