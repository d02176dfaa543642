/*
 * Reloads the collected wares from the first item when the empty-state view is tapped, by
 * resetting offset and sending message 0 to the activity's handler.
 */
package com.midenix.meila.user;

import com.midenix.meila.widget.ActivityBackgroundView;

class UserCollectWareEmptyListener
    implements ActivityBackgroundView.ActionListener
{
    final UserCollectWareActivity activity;

    UserCollectWareEmptyListener(UserCollectWareActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClickButton()
    {
    }

    @Override
    public void onClickView()
    {
        activity.offset = 0;
        activity.handler.sendEmptyMessage(0);
    }
}
