/*
 * Loads the next page of dynamic info when the list reaches its end, using the page value already
 * held.
 */
package com.midenix.meila.user;

import com.midenix.meila.widget.AutoLoadListView;

class UserDynamicInfoLoadMoreListener
    implements AutoLoadListView.OnAutoLoadListener
{
    final UserDynamicInfoActivity activity;

    UserDynamicInfoLoadMoreListener(UserDynamicInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onload()
    {
        activity.loadData();
    }
}
