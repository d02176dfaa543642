/*
 * Handles a pull refresh on the followed-product list. A pull down resets scrollPosition to 0
 * before loading, and other modes keep it.
 */
package com.midenix.meila.user;

import com.midenix.meila.widget.PullToRefreshBase;

class UserFollowedProductRefreshListener
    implements PullToRefreshBase.OnRefreshListener
{
    final UserFollowedProductDetailActivity activity;

    UserFollowedProductRefreshListener(UserFollowedProductDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh()
    {
        if(activity.listView.getCurrentMode() == PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH)
            activity.scrollPosition = 0;
        activity.getProductList();
    }
}
