/*
 * Starts BuyerDiscussReplyActivity when a discussion's more-replies text is tapped. The intent is
 * built exactly as ItemClickListener builds it, with productSlug and a null reply slug.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.BuyerDiscussItem;
import com.midenix.meila.c2c.buyer.BuyerDiscussReplyActivity;

class MoreRepliesClickListener implements View.OnClickListener
{
    final BuyerDiscussAdapter adapter;
    final BuyerDiscussItem item;

    MoreRepliesClickListener(BuyerDiscussAdapter adapter, BuyerDiscussItem item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    public void onClick(View v)
    {
        adapter.activity.startActivity(BuyerDiscussReplyActivity.getStartActIntent(adapter.activity, adapter.productSlug, item,null));
    }
}
