package com.midenix.meila.mass.wearmass;

import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.WearAlbumItem;

/**
 * Opens the detail screen of a collected album.
 */
class UserCollectWearAlbumItemClickListener implements AdapterView.OnItemClickListener
{
    final UserCollectWearAlbumListActivity activity;

    UserCollectWearAlbumItemClickListener(UserCollectWearAlbumListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View v, int index, long pos)
    {
        // List positions count the header views. Subtracting them gives the data index, and
        // anything outside 0..size-1, such as a header, is ignored.
        int pos1 = index - activity.listView.getHeaderViewsCount();
        if (activity.wearAlbums != null && activity.wearAlbums.size() > pos1 && pos1 >= 0)
        {
            WearAlbumItem pattern = activity.wearAlbums.get(pos1);
            if (pattern != null)
                activity.startActivity(WearAlbumDetailActivity.getStartActIntent(activity.currentActivity, pattern.slug));
        }

    }

}
