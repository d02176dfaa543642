/*
 * Drives WearSelectedTagShowActivity's uiHandler from list gestures. Refresh resets offset to 0
 * and sends message 0; load-more sends the same message only while offset is above 0.
 */
package com.midenix.meila.mass.wearmass;

import com.midenix.meila.widget.pla.xlist.XListView;

class WearSelectedTagShowRefreshListener
    implements XListView.IXListViewListener
{
    final WearSelectedTagShowActivity activity;

    WearSelectedTagShowRefreshListener(WearSelectedTagShowActivity wearSelectedTagShowActivity)
    {
        activity = wearSelectedTagShowActivity;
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
