/*
 * Loads more user comments at the list's end by sending message 0 to the activity's handler.
 */
package com.midenix.meila.user;

import com.midenix.meila.widget.AutoLoadListView;

class UserCommentsLoadMoreListener
    implements AutoLoadListView.OnAutoLoadListener
{
    final UserCommentsActivity activity;

    UserCommentsLoadMoreListener(UserCommentsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onload()
    {
        activity.handler.sendEmptyMessage(0);
    }
}
