/*
 * Handles clicks on the calendar chooser. Only the left icon is handled: it cancels the result and
 * goes back, and clicks from other views are ignored.
 */
package com.midenix.meila.home.trial;

import android.app.Activity;
import android.view.View;

import com.midenix.meila.R;

class CalendarChooseClickListener implements View.OnClickListener
{
    final CalendarChooseActivity activity;
    
    CalendarChooseClickListener(CalendarChooseActivity act)
    {
        this.activity = act;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.left_iv:
            activity.setResult(Activity.RESULT_CANCELED);
            activity.back();
            break;
        }
    }

}
