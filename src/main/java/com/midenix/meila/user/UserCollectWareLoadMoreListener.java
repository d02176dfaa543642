/*
 * Loads more collected wares when the list reaches its end, by sending message 0 to the handler.
 * offset is left unchanged, so the next page follows.
 */
package com.midenix.meila.user;

import com.midenix.meila.widget.AutoLoadListView;

class UserCollectWareLoadMoreListener
    implements AutoLoadListView.OnAutoLoadListener
{
    final UserCollectWareActivity activity;

    UserCollectWareLoadMoreListener(UserCollectWareActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onload()
    {
        activity.handler.sendEmptyMessage(0);
    }
}
