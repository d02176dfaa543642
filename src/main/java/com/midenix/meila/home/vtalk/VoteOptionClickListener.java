package com.midenix.meila.home.vtalk;

import android.view.View;

/**
 * Highlights the option input at this listener's fixed index.
 */
class VoteOptionClickListener implements View.OnClickListener {
    final HuatiVoteActivity activity;
    final int index;

    VoteOptionClickListener(HuatiVoteActivity a, int i) {
        activity = a;
        index = i;
    }

    @Override
    public void onClick(View view) {
        activity.highlightInput(index);
    }
}
