package com.midenix.meila.home.trial;

import com.midenix.meila.widget.AutoLoadListView;

class TrialDetailLoadListener implements AutoLoadListView.OnAutoLoadListener
{
    final TrialDetailActivity activity;
    
    TrialDetailLoadListener(TrialDetailActivity act)
    {
        this.activity = act;
    }

    @Override
    public void onload()
    {
        // Scrolling to the end loads the next page of applied users.
        activity.loadAppliedUsers();
    }

}
