/*
 * Forwards a tab host item click to the result screen, which switches to the tab at the clicked
 * position.
 */
package com.midenix.meila.home.trial;

import android.view.View;

import com.midenix.meila.widget.AutoMatchTabhost;

class TrialResultItemClickListener implements AutoMatchTabhost.OnItemClickListener
{
    final TrialResultActivity activity;
    
    TrialResultItemClickListener(TrialResultActivity act)
    {
        this.activity = act;
    }

    @Override
    public void onItemClick(View parent, View view, int position, long id)
    {
        activity.switchTab(position);
    }

}
