/*
 * Forwards a long press on a discussion row to the adapter's DiscussActionListener with the item's
 * content, slug and author slug. It returns true only when a listener exists, which consumes the
 * press; otherwise false leaves the press unhandled.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.BuyerDiscussItem;

class ItemLongClickListener implements View.OnLongClickListener
{
    final BuyerDiscussAdapter adapter;
    final BuyerDiscussItem item;

    ItemLongClickListener(BuyerDiscussAdapter adapter, BuyerDiscussItem item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    public boolean onLongClick(View v)
    {
        if(adapter.listener != null)
        {
            adapter.listener.onDiscussLongClick(item.content, item.slug, item.user.slug);
            return true;
        }
        return false;
    }
}
