/*
 * Chooses which tab to open when the scroll container reaches its lower section.
 */
package com.midenix.meila.c2c.buyer;

import com.midenix.meila.widget.ScrollViewContainer;

class WareDetailScrollListener implements ScrollViewContainer.OnScrollBottomListener
{
    final WareDetailActivity activity;

    WareDetailScrollListener(WareDetailActivity activity)
    {
        this.activity= activity;
    }

    @Override
    public void scrollToBottom()
    {
        // A pending request from the more-comments view takes priority and opens tab 1. The flag
        // is then cleared so later scrolls go back to using tabIndex.
        if( activity.pendingFlag )
        {
            activity.swichTab(1);
            activity.pendingFlag = false;
            return;
        }

        // A tabIndex of -1 falls back to tab 0. Any other value reopens that tab.
        if( activity.tabIndex != -1 )
            activity.swichTab(activity.tabIndex);
        else
            activity.swichTab(0);
    }
}
