/*
 * WearShowActivity's list gestures post message 0 to uiHandler. Refresh first resets offset to 0;
 * load-more posts only while offset is positive, so a list that has not paged ignores it.
 */
package com.midenix.meila.mass.wearmass;

import com.midenix.meila.widget.pla.xlist.XListView;

class WearShowRefreshListener
    implements XListView.IXListViewListener
{
    final WearShowActivity activity;

    WearShowRefreshListener(WearShowActivity wearShowActivity)
    {
        activity = wearShowActivity;
    }

    @Override
    public void onLoadMore()
    {
        if(activity.offset > 0)
            activity.uiHandler.sendEmptyMessage(0);
    }

    @Override
    public void onRefresh()
    {
        activity.offset = 0;
        activity.uiHandler.sendEmptyMessage(0);
    }
}
