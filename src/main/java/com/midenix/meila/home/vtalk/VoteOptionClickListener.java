/*
 * Highlights the vote option input at the captured index when its view is clicked, the same call
 * the focus listener makes.
 */
package com.midenix.meila.home.vtalk;

import android.view.View;

class VoteOptionClickListener implements View.OnClickListener {
    final HuatiVoteActivity activity;
    final int index;

    VoteOptionClickListener(HuatiVoteActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        activity.highlightInput(index);
    }
}
