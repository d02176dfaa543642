/*
 * Handles a tap on one reply. When User.isLocalUser matches the reply's author slug, it asks the
 * adapter's DiscussActionListener to delete that reply by slug. Otherwise it opens
 * BuyerDiscussReplyActivity for the parent item and product, passing the reply's slug.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.BuyerDiscussItem;
import com.midenix.meila.bean.HuatiPinglunHuifu;
import com.midenix.meila.bean.User;
import com.midenix.meila.c2c.buyer.BuyerDiscussReplyActivity;

class ReplyClickListener implements View.OnClickListener
{
    final BuyerDiscussAdapter adapter;
    final HuatiPinglunHuifu reply;
    final BuyerDiscussItem item;

    ReplyClickListener(BuyerDiscussAdapter adapter, HuatiPinglunHuifu reply, BuyerDiscussItem item)
    {
        this.adapter = adapter;
        this.reply = reply;
        this.item = item;
    }

    public void onClick(View v)
    {
        if(User.isLocalUser(reply.user.slug))
        {
            // With no listener set, a tap on the local user's own reply does nothing.
            if(adapter.listener != null)
            {
                adapter.listener.onDelete(reply.slug);
            }
        }
        else
        {
            adapter.activity.startActivity(BuyerDiscussReplyActivity.getStartActIntent(adapter.activity, adapter.productSlug, item,reply.slug));
        }

    }
}
