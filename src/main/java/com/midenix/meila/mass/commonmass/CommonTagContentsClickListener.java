/*
 * Handles clicks for CommonTagContentsActivity. Only left_iv has an action, calling back(), so
 * taps on any other view registered here do nothing.
 */
package com.midenix.meila.mass.commonmass;

import android.view.View;

import com.midenix.meila.R;

class CommonTagContentsClickListener implements View.OnClickListener
{

    final CommonTagContentsActivity activity;

    CommonTagContentsClickListener(CommonTagContentsActivity pActivity)
    {
        activity = pActivity;
    }

    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.left_iv:
                activity.back();
                break;
        }
    }

}
