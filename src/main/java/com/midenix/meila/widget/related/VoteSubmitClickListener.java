/*
 * Confirm button handler: calls submit(0) when a callback is set. The argument is always 0; the
 * picked options are held in the choosed flags that selectOption sets.
 */
package com.midenix.meila.widget.related;

import android.view.View;

class VoteSubmitClickListener implements View.OnClickListener {
    final VoteDoVote voteLayout;

    VoteSubmitClickListener(VoteDoVote voteLayout) {
        this.voteLayout = voteLayout;
    }

    @Override
    public void onClick(View view) {
        if(voteLayout.callback!=null)voteLayout.callback.submit(0);
    }
}
