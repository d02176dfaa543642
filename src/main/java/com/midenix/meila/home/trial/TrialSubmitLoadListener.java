/*
 * On auto-load, requests the next page through handler message 0, but only once pageIndex has
 * moved past 0; at 0 the request is ignored.
 */
package com.midenix.meila.home.trial;

import com.midenix.meila.widget.AutoLoadListView;

class TrialSubmitLoadListener implements AutoLoadListView.OnAutoLoadListener
{
    final TrialSubmitActivity activity;
    
    TrialSubmitLoadListener(TrialSubmitActivity act)
    {
        this.activity = act;
    }

    @Override
    public void onload()
    {
        if (activity.pageIndex > 0)
        {
            activity.handler.sendEmptyMessage(0);
        }
    }

}
