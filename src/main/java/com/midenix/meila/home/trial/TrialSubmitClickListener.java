/*
 * Handles clicks on the trial submit screen: going back, submitting the checked item through the
 * handler, and opening the topic publisher for the trial.
 */
package com.midenix.meila.home.trial;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;

class TrialSubmitClickListener implements View.OnClickListener
{
    final TrialSubmitActivity activity;
    
    TrialSubmitClickListener(TrialSubmitActivity act)
    {
        this.activity = act;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.left_iv:
            activity.back();
            break;
        case R.id.btn_submit:
            // Message 56 carries the checked position, boxed as an Integer in obj. With nothing
            // checked, that value is INVALID_POSITION.
            activity.handler.sendMessage(activity.handler.obtainMessage(56,
                    activity.listView.getCheckedItemPosition()));
            break;
        case R.id.tv_create_report:
            // The publisher opens only when checkUserLogin passes and a trial is loaded.
            if (activity.checkUserLogin(null) && activity.trial != null)
            {
                activity.startActivity(TopicpublishFragmentActivity.getStartActIntent(
                        activity.currentActivity, activity.trial.slug));
                activity.setStartTopicpublishAnim(activity.currentActivity);
            }
            break;
        }
    }

}
