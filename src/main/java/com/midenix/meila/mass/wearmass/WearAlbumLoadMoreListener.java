/*
 * On auto-load, loads the next page of the wear-album list by posting message 0 to the activity's
 * handler, but only while page is above 0.
 */
package com.midenix.meila.mass.wearmass;

import com.midenix.meila.widget.AutoLoadListView;

class WearAlbumLoadMoreListener implements AutoLoadListView.OnAutoLoadListener
{
    final WearAlbumActivity activity;

    WearAlbumLoadMoreListener(WearAlbumActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onload()
    {
        if (activity.page > 0)
        {
            activity.handler.sendEmptyMessage(0);
        }
    }

}
