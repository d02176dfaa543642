/*
 * Dispatches clicks on the wear-album detail screen by view id. left_iv goes back,
 * part_header_navi_2 opens the activity's massItem through MassItem.jumpActivity, and right2 asks
 * the activity to collect the album.
 */
package com.midenix.meila.mass.wearmass;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.bean.MassItem;

class WearAlbumDetailClickListener implements View.OnClickListener
{
    final WearAlbumDetailActivity activity;

    WearAlbumDetailClickListener(WearAlbumDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.left_iv:
                activity.back();
                break;
            case R.id.part_header_navi_2:
                MassItem.jumpActivity(activity.currentActivity, activity.massItem);
                break;
            case R.id.right2:
                activity.requestCollectAlbum();
                break;
            default:
                break;
        }
    }
}
