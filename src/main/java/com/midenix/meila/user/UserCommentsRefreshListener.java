/*
 * Handles a pull refresh on the user comments list by setting the activity's cursor and then
 * requesting a load through the handler.
 */
package com.midenix.meila.user;

import com.midenix.meila.widget.PullToRefreshBase;

class UserCommentsRefreshListener
    implements PullToRefreshBase.OnRefreshListener
{
    final UserCommentsActivity activity;

    UserCommentsRefreshListener(UserCommentsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh()
    {
        // Cursor 0 is used for a pull down. A pull up replaces it with the activity's
        // lastUpdateTime() value.
        activity.cursor = 0L;
        if(activity.pullList.getCurrentMode() == activity.pullList.getPullUpMode())
            activity.cursor = activity.lastUpdateTime();
        activity.handler.sendEmptyMessage(0);
    }
}
