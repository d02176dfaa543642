/*
 * Collects the chosen options of a vote and submits them through the owner adapter's callback. It
 * hands over a VoteResultHandler that redraws the same vote view when the result arrives. Without
 * a callback, a submit does nothing.
 */
package com.midenix.meila.adapter;

import com.midenix.meila.bean.HuatiVote;
import com.midenix.meila.widget.related.VoteDoVote;

import java.util.ArrayList;
import java.util.List;

class VoteSubmitListener implements VoteDoVote.VoteCallback
{
    final BaseTopicDetailAdapter owner;
    final HuatiVote vote;
    final VoteDoVote voteView;

    VoteSubmitListener(final BaseTopicDetailAdapter owner,
                       final HuatiVote vote,
                       final VoteDoVote voteView)
    {
        this.owner = owner;
        this.vote = vote;
        this.voteView = voteView;
    }

    @Override
    public void submit(int position)
    {
        if (owner.callback != null)
        {
            List<String> voteOptionSlugs = new ArrayList<String>();
            // With choosed flags false, true, true, the second and third slugs are sent, in option
            // order. With none chosen, an empty list is sent.
            for (int i = 0; i < vote.options.size(); i++)
            {
                if (vote.options.get(i).choosed)
                    voteOptionSlugs.add(vote.options.get(i).slug);
            }
            owner.callback.onSubmitVote(vote.slug, voteOptionSlugs, new VoteResultHandler(this));
        }
    }

    @Override
    public void showResult()
    {
        voteView.showResultView();
    }
}
