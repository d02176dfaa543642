/*
 * Handles clicks on the collected-wear-album list screen. A click on the left_iv view calls back()
 * on the owning activity, and clicks on any other view id do nothing.
 */
package com.midenix.meila.mass.wearmass;

import android.view.View;

import com.midenix.meila.R;

class UserCollectWearAlbumClickListener implements View.OnClickListener
{
    final UserCollectWearAlbumListActivity activity;

    UserCollectWearAlbumClickListener(UserCollectWearAlbumListActivity activity)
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
