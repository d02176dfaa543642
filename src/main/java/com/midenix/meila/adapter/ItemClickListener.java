/*
 * Opens BuyerDiscussReplyActivity for one discussion item when its row is tapped. It passes the
 * adapter's productSlug and null where ReplyClickListener passes a reply slug.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.BuyerDiscussItem;
import com.midenix.meila.c2c.buyer.BuyerDiscussReplyActivity;

class ItemClickListener implements View.OnClickListener
{
    final BuyerDiscussAdapter adapter;
    final BuyerDiscussItem item;

    ItemClickListener(BuyerDiscussAdapter adapter, BuyerDiscussItem item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    public void onClick(View v)
    {
        adapter.activity.startActivity(BuyerDiscussReplyActivity.getStartActIntent(adapter.activity, adapter.productSlug, item,null));
    }
}
