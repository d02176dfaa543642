/*
 * Cancel-button handler that first reports a "cancel" click through onClickReport and then calls
 * back() on the activity.
 */
package com.midenix.meila.mass.topicpublish;

import android.view.View;

class CancelClickListener
    implements android.view.View.OnClickListener
{
    final TopicpublishFragmentActivity activity;

    CancelClickListener(TopicpublishFragmentActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        activity.onClickReport("cancel");
        activity.back();
    }
}
