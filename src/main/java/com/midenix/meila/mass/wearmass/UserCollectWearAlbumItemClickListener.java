/*
 * Opens the album detail screen for a tapped row of the collected-album list. It maps the list
 * position to an index in the activity's wearAlbums and starts WearAlbumDetailActivity with that
 * album's slug.
 */
package com.midenix.meila.mass.wearmass;

import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.WearAlbumItem;

class UserCollectWearAlbumItemClickListener implements AdapterView.OnItemClickListener
{
    final UserCollectWearAlbumListActivity activity;

    UserCollectWearAlbumItemClickListener(UserCollectWearAlbumListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id)
    {
        // Header rows count as positions. With one header, a tap at position 3 maps to index 2,
        // and a tap on the header gives -1, which the range check below rejects.
        int index = position - activity.listView.getHeaderViewsCount();
        if (activity.wearAlbums != null && activity.wearAlbums.size() > index && index >= 0)
        {
            WearAlbumItem album = activity.wearAlbums.get(index);
            if (album != null)
                activity.startActivity(WearAlbumDetailActivity.getStartActIntent(activity.currentActivity, album.slug));
        }

    }

}
