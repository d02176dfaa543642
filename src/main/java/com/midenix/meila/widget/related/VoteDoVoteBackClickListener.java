package com.midenix.meila.widget.related;

import android.view.View;

/**
 * "I want to vote" on the result view goes back to the voting view.
 */
class VoteDoVoteBackClickListener implements View.OnClickListener {
    final VoteDoVote voteLayout;

    /**
     * Keeps the layout so a tap on the result view can switch it back to the voting view.
     */
    VoteDoVoteBackClickListener(VoteDoVote voteLayout) {
        this.voteLayout = voteLayout;
    }

    @Override
    public void onClick(View v) {
        voteLayout.showDovoteView();
    }
}
