/*
 * Adapter callbacks on the reply screen. Tapping reply stores the target reply slug and nickname
 * on the activity and refreshes the input hint. A long press goes to doLongClick. Delete does
 * nothing.
 */
package com.midenix.meila.c2c.buyer;

import com.midenix.meila.adapter.DiscussReplyAdapter;

class BuyerReplyActionListener implements DiscussReplyAdapter.ReplyActionListener
{
    final BuyerDiscussReplyActivity activity;

    BuyerReplyActionListener(BuyerDiscussReplyActivity activity)
    {
        this.activity= activity;
    }

    @Override
    public void onReply( String replySlug, String userSlug, String userNickname )
    {
        // Both fields are set before updateReplyHint runs, so the hint reads the new target.
        activity.replyToSlug = replySlug;
        activity.replyToNickname = userNickname;
        activity.updateReplyHint();
    }

    @Override
    public void onDelete( String slug )
    {

    }

    @Override
    public boolean onHuifuLongClick( String content, String replySlug, String userSlug )
    {
        activity.doLongClick(content, replySlug, BuyerDiscussReplyActivity.ReportTarget.warediscuss, userSlug);
        // Returning false reports the long press as not consumed.
        return false;
    }
}
