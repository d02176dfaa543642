/*
 * Updates the vote view once a submission returns. A vote marked is_vote loads the returned data
 * and shows the result view; otherwise the voting view is shown again.
 */
package com.midenix.meila.adapter;

import com.midenix.meila.bean.HuatiVote;

class VoteResultHandler implements com.midenix.meila.adapter.callback.VoteResultCallback
{
    final VoteSubmitListener owner;

    VoteResultHandler(final VoteSubmitListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onResult(HuatiVote vote)
    {
        if (vote.is_vote)
        {
            owner.voteView.setData(vote);
            owner.voteView.showResultView();
        }
        else
        {
            owner.voteView.showDovoteView();
        }
    }
}
