/*
 * Handles header clicks on the wear-album screen. The left_iv view calls back() on
 * WearAlbumActivity, and clicks on any other view do nothing.
 */
package com.midenix.meila.mass.wearmass;

import android.view.View;

import com.midenix.meila.R;

class WearAlbumClickListener implements View.OnClickListener
{
    final WearAlbumActivity activity;

    WearAlbumClickListener(WearAlbumActivity activity)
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
            default:
                break;
        }
    }

}
