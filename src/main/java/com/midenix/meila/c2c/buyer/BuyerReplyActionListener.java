package com.midenix.meila.c2c.buyer;

import com.midenix.meila.adapter.DiscussReplyAdapter;

/**
 * Reply actions on the reply screen. A reply tap sets the reply target and updates the input hint.
 */
class BuyerReplyActionListener implements DiscussReplyAdapter.ReplyActionListener
{
    final BuyerDiscussReplyActivity activity;

    BuyerReplyActionListener(BuyerDiscussReplyActivity activity)
    {
        this.activity= activity;
    }

    @Override
    public void onReply( String slug, String text, String poster )
    {
        activity.replyToSlug = slug;
        activity.replyToNickname = poster;
        activity.updateReplyHint();
    }

    @Override
    public void onDelete( String slug )
    {

    }

    @Override
    public boolean onHuifuLongClick( String text, String author_slug, String reply_slug )
    {
        // Reply long presses are reported as warediscuss. Returning false leaves the event
        // unconsumed.
        activity.doLongClick(text, author_slug, BuyerDiscussReplyActivity.ReportTarget.warediscuss, reply_slug);
        return false;
    }
}
