/*
 * Routes clicks on the selected-tag show screen by view id. The to-top icon calls scheduleRefresh,
 * the left icon calls back, and any other id is ignored.
 */
package com.midenix.meila.mass.wearmass;

import android.view.View;

import com.midenix.meila.R;

class WearSelectedTagShowClickListener
    implements android.view.View.OnClickListener
{
    final WearSelectedTagShowActivity activity;

    WearSelectedTagShowClickListener(WearSelectedTagShowActivity wearSelectedTagShowActivity)
    {
        activity = wearSelectedTagShowActivity;
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.to_top_iv:
            activity.scheduleRefresh();
            break;

        case R.id.left_iv:
            activity.back();
            break;

        default:
            break;
        }
    }
}
