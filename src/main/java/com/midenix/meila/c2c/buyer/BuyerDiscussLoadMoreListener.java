/*
 * Turns the list's auto-load callback into a next-page request by posting message 0 to the
 * discussion fragment's handler.
 */
package com.midenix.meila.c2c.buyer;

import com.midenix.meila.widget.AutoLoadListView;

class BuyerDiscussLoadMoreListener implements AutoLoadListView.OnAutoLoadListener
{
    final BuyerDiscussFragment fragment;

    BuyerDiscussLoadMoreListener(BuyerDiscussFragment fragment)
    {
        this.fragment= fragment;
    }

    @Override
    public void onload()
    {
        // When offset is 0 or below, the callback is ignored and no message is sent.
        if(fragment.offset>0)
        {
            fragment.handler.sendEmptyMessage(0);
        }
    }
}
