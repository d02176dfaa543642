/*
 * Bridges the sticky list's refresh and load-more gestures to the fragment. Both post message 22
 * to dispatchHandler, and refresh first resets offset to 0.
 */
package com.midenix.meila.mass.wearmass;

import com.midenix.meila.widget.stickylistheaders.WListView;

class WearMassRefreshListener implements WListView.StickyRefreshListener
{

    final WearMassFragment fragment;

    WearMassRefreshListener(WearMassFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh()
    {
        fragment.offset = 0;
        fragment.dispatchHandler.sendEmptyMessage(22);
    }

    @Override
    public void onLoadMore()
    {
        // While offset is 0, load-more is ignored.
        if (fragment.offset > 0)
            fragment.dispatchHandler.sendEmptyMessage(22);
    }

}
