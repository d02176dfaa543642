/*
 * Loads more collected products when the list reaches its end, by sending message 0 to the
 * handler. offset is left as it is.
 */
package com.midenix.meila.user;

import com.midenix.meila.widget.AutoLoadListView;

class UserCollectsProductLoadMoreListener
    implements AutoLoadListView.OnAutoLoadListener
{
    final UserCollectsProductActivity activity;

    UserCollectsProductLoadMoreListener(UserCollectsProductActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onload()
    {
        activity.handler.sendEmptyMessage(0);
    }
}
