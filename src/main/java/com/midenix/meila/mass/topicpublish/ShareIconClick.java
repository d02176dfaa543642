package com.midenix.meila.mass.topicpublish;

import android.view.View;

/**
 * A share icon of the topic screen: turns sharing to its platform on or off.
 */
class ShareIconClick implements View.OnClickListener
{
    final TopicPublishActivity activity;
    final int index;

    ShareIconClick(TopicPublishActivity activity, int index)
    {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v)
    {
        // index must lie within openTypeNames; it names the icon's platform.
        activity.doClickAuthImage(activity.openTypeNames[index]);
    }
}
