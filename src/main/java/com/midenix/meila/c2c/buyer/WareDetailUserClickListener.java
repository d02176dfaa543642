/*
 * Click listener created with a User. When that user is non-null, a click posts message 2 to
 * messageHandler; the user itself is not included in the message.
 */
package com.midenix.meila.c2c.buyer;

import android.view.View;

import com.midenix.meila.bean.User;

class WareDetailUserClickListener implements View.OnClickListener
{
    final WareDetailActivity activity;
    final User user;

    WareDetailUserClickListener(WareDetailActivity activity, User user)
    {
        this.activity= activity;
        this.user = user;
    }

    @Override
    public void onClick( View v )
    {
        if (user != null)
            activity.messageHandler.sendEmptyMessage(2);
    }
}
