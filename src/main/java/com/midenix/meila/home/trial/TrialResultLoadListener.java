/*
 * When the result list asks for more data, it posts message 3 to the activity's handler for tab 1
 * and message 4 for tab 0. Any other tab value posts nothing.
 */
package com.midenix.meila.home.trial;

import com.midenix.meila.widget.AutoLoadListView;

class TrialResultLoadListener implements AutoLoadListView.OnAutoLoadListener
{
    final TrialResultActivity activity;
    
    TrialResultLoadListener(TrialResultActivity act)
    {
        this.activity = act;
    }

    @Override
    public void onload()
    {
        if (activity.currentTab == 1)
        {
            activity.handler.sendEmptyMessage(3);
        }
        else if(activity.currentTab == 0)
        {
            activity.handler.sendEmptyMessage(4);
        }
    }

}
