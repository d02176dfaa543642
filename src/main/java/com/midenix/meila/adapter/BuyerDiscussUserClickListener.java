/*
 * Click handler bound to one discussion item; on click it passes the item's user to the adapter's
 * menu to open that user's info screen.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.BuyerDiscussItem;

/**
 * Opens the poster's profile; the listener is only attached when item.user is not null.
 */
class BuyerDiscussUserClickListener implements View.OnClickListener
{
    final BuyerDiscussAdapter adapter;
    final BuyerDiscussItem item;

    BuyerDiscussUserClickListener(BuyerDiscussAdapter adapter,BuyerDiscussItem item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    public void onClick(View v)
    {
        // item.user is read at click time, not when the listener is built.
        adapter.menu.jumpToOtherUserInfoShow(item.user);
    }
}
