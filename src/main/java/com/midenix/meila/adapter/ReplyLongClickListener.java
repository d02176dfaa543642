/*
 * Forwards a long press on a reply to the adapter's DiscussActionListener with the reply's
 * content, slug and author slug. It returns true only when a listener exists, consuming the press;
 * otherwise it returns false.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.HuatiPinglunHuifu;

class ReplyLongClickListener implements View.OnLongClickListener
{
    final BuyerDiscussAdapter adapter;
    final HuatiPinglunHuifu reply;

    ReplyLongClickListener(BuyerDiscussAdapter adapter, HuatiPinglunHuifu reply)
    {
        this.adapter = adapter;
        this.reply = reply;
    }

    public boolean onLongClick(View v)
    {
        if(adapter.listener != null)
        {
            adapter.listener.onHuifuLongClick(reply.content, reply.slug, reply.user.slug);
            return true;
        }
        return false;
    }
}
