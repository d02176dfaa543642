/*
 * On auto-load, fetches more album detail rows by posting message 0 to the activity's handler.
 */
package com.midenix.meila.mass.wearmass;

import com.midenix.meila.widget.AutoLoadListView;

class WearAlbumDetailLoadMoreListener implements AutoLoadListView.OnAutoLoadListener
{
    final WearAlbumDetailActivity activity;

    WearAlbumDetailLoadMoreListener(WearAlbumDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onload()
    {
        // Pull-to-refresh resets loadedCount to 0, and while it is 0 load-more is skipped.
        if (activity.loadedCount > 0)
        {
            activity.handler.sendEmptyMessage(0);
        }
    }

}
