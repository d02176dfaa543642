package com.midenix.meila.mass.topicpublish;

import android.content.DialogInterface;

import com.midenix.meila.menu.BaseFragmentActivityGroup;

/**
 * "Yes" to giving up what was written on a group page: the page's screen closes.
 */
class ConfirmCancelListener implements DialogInterface.OnClickListener
{
    final TopicPublishBaseFragment fragment;
    final BaseFragmentActivityGroup activity;

    ConfirmCancelListener(TopicPublishBaseFragment fragment, BaseFragmentActivityGroup activity)
    {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Whichever button this is set on closes the page's screen; which is never checked.
        activity.back();
    }
}
