/*
 * Handles taps on the wear-album list. The list position is mapped to an entry in the activity's
 * albums. That album is then either followed through its own jump target or opened in the album
 * detail screen.
 */
package com.midenix.meila.mass.wearmass;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.WearAlbumItem;

class WearAlbumItemClickListener implements AdapterView.OnItemClickListener
{
    final WearAlbumActivity activity;

    WearAlbumItemClickListener(WearAlbumActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Positions include header rows, so with one header, position 1 gives index 0. Header taps
        // give a negative index and are skipped.
        int index = position - activity.listView.getHeaderViewsCount();
        if (activity.albums != null && activity.albums.size() > index && index >= 0)
        {

            WearAlbumItem pattern = activity.albums.get(index);
            if (pattern != null)
            {
                // An album with both jump_data and jump_label set is routed through MeilaJump. If
                // either is empty, the detail screen is opened by slug instead.
                if (!TextUtils.isEmpty(pattern.jump_data) && !TextUtils.isEmpty(pattern.jump_label))
                {
                    MeilaJump.jump(activity.currentActivity, pattern.jump_data, pattern.jump_label);
                }
                else
                    activity.startActivity(WearAlbumDetailActivity.getStartActIntent(activity.currentActivity,
                            pattern.slug));
            }
        }

    }

}
