/*
 * Reloads the collected products from offset 0 when the empty-state view is tapped, by sending
 * message 0 to the activity's handler. The button callback does nothing.
 */
package com.midenix.meila.user;

import com.midenix.meila.widget.ActivityBackgroundView;

class UserCollectsProductEmptyListener
    implements ActivityBackgroundView.ActionListener
{
    final UserCollectsProductActivity activity;

    UserCollectsProductEmptyListener(UserCollectsProductActivity activity)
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
