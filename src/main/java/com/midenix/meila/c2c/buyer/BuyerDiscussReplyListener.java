/*
 * Forwards long presses from the discussion adapter to the fragment's doLongClick. Replies are
 * tagged warediscussreply and top-level discussions warediscuss. Delete callbacks do nothing.
 */
package com.midenix.meila.c2c.buyer;

import com.midenix.meila.adapter.BuyerDiscussAdapter;

class BuyerDiscussReplyListener implements BuyerDiscussAdapter.DiscussActionListener
{
    final BuyerDiscussFragment fragment;

    BuyerDiscussReplyListener(BuyerDiscussFragment fragment)
    {
        this.fragment= fragment;
    }

    @Override
    public void onDelete( String slug )
    {

    }

    @Override
    public boolean onHuifuLongClick( String text, String author_slug, String reply_slug )
    {
        // For a reply, the author slug goes in the second position and the reply slug last.
        // onDiscussLongClick uses a different order. Returning true marks the press as consumed.
        fragment.doLongClick(text, author_slug, BuyerDiscussFragment.ReportTargetType.warediscussreply, reply_slug);
        return true;
    }

    @Override
    public boolean onDiscussLongClick( String text, String slug, String user_slug )
    {
        fragment.doLongClick(text, slug, BuyerDiscussFragment.ReportTargetType.warediscuss, user_slug);
        // Here the discussion slug goes second and the user slug last.
        return true;
    }
}
