/*
 * Handles clicks on the style screen. A tap on either the search container or its text field opens
 * WearSearchActivity with the activity's slug, and left_iv goes back.
 */
package com.midenix.meila.mass.wearmass;

import android.view.View;

import com.midenix.meila.R;

class WearStyleClickListener implements View.OnClickListener
{
    final WearStyleActivity activity;

    WearStyleClickListener(WearStyleActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.search:
            case R.id.txtSearch:
                activity.startActivity(WearSearchActivity.getStartActIntent(activity.currentActivity, activity.slug));
                break;
            case R.id.left_iv:
                activity.back();
                break;
        }
    }

}
