/*
 * On auto-load, posts empty message 0 to the activity's handler only while pageIndex is above
 * zero, so nothing is requested while it is still zero.
 */
package com.midenix.meila.mass.beautymakeup;

import com.midenix.meila.widget.AutoLoadListView;

class MakeupArtistLoadMoreListener implements AutoLoadListView.OnAutoLoadListener
{
    final MakeupArtistActivity activity;

    MakeupArtistLoadMoreListener(MakeupArtistActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onload()
    {
        if (activity.pageIndex > 0)
            activity.handler.sendEmptyMessage(0);
    }
}
