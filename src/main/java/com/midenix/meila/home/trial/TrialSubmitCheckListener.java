/*
 * Enables the submit button only while the list has a checked item, and re-checks this on each
 * check change the adapter reports.
 */
package com.midenix.meila.home.trial;

import android.widget.ListView;

import com.midenix.meila.adapter.TopicSubmitAdapter;
import com.midenix.meila.util.LogUtil;

class TrialSubmitCheckListener implements TopicSubmitAdapter.CheckedChangeCallback
{
    final TrialSubmitActivity activity;
    
    TrialSubmitCheckListener(TrialSubmitActivity act)
    {
        this.activity = act;
    }

    @Override
    public void onCheckedChange()
    {
        // Logs the checked position, which is ListView.INVALID_POSITION when nothing is checked.
        LogUtil.i(activity.tag, "onCheckedChange:" + activity.listView.getCheckedItemPosition());
        activity.submitButton.setEnabled(activity.listView.getCheckedItemPosition() != ListView.INVALID_POSITION);
    }

}
