/*
 * Handles taps in the list screen's header: only the left icon (R.id.left_iv) reacts, by sending
 * the activity back, and any other view id is ignored.
 */
package com.midenix.meila.home.vtalk.appraise;

import android.view.View;

import com.midenix.meila.R;

class AppraiseBackClickListener implements View.OnClickListener
{
    final AppraiseActivity activity;

    AppraiseBackClickListener(AppraiseActivity activity)
    {
        this.activity = activity;
    }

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
