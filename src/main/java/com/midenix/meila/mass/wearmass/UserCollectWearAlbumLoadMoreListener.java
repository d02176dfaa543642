/*
 * On auto-load, requests the next page of collected albums by posting message 0 to the activity's
 * handler.
 */
package com.midenix.meila.mass.wearmass;

import com.midenix.meila.widget.AutoLoadListView;

class UserCollectWearAlbumLoadMoreListener implements AutoLoadListView.OnAutoLoadListener
{
    final UserCollectWearAlbumListActivity activity;

    UserCollectWearAlbumLoadMoreListener(UserCollectWearAlbumListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onload()
    {
        // Pull-to-refresh resets page to 0, and while page is 0 load-more does nothing.
        if (activity.page > 0)
        {
            activity.handler.sendEmptyMessage(0);
        }
    }

}
