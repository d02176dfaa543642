/*
 * Handles a click on the voting form's title line. It asks the callback, if one is set, to show
 * results; it does not switch views itself.
 */
package com.midenix.meila.widget.related;

import android.view.View;

class VoteResultClickListener implements View.OnClickListener {
    final VoteDoVote voteLayout;

    VoteResultClickListener(VoteDoVote voteLayout) {
        this.voteLayout = voteLayout;
    }

    @Override
    public void onClick(View v) {
        if(voteLayout.callback!=null)voteLayout.callback.showResult();
    }
}
