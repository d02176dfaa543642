/*
 * Reloads the collected videos from the start when the empty-state view is tapped. The button
 * callback does nothing.
 */
package com.midenix.meila.user;

import com.midenix.meila.widget.ActivityBackgroundView;

class UserCollectVideoEmptyListener
    implements ActivityBackgroundView.ActionListener
{
    final UserCollectVideoActivity activity;

    UserCollectVideoEmptyListener(UserCollectVideoActivity userCollectvideoactivity)
    {
        activity = userCollectvideoactivity;
    }

    @Override
    public void onClickButton()
    {
    }

    @Override
    public void onClickView()
    {
        // pageStart is reset before loading, so the load starts from the first item.
        activity.pageStart = 0;
        activity.loadVideos();
    }
}
