/*
 * Highlights the vote option input at the captured index when that input gains focus; losing focus
 * triggers nothing.
 */
package com.midenix.meila.home.vtalk;

import android.view.View;

class VoteFocusListener implements View.OnFocusChangeListener {
    final HuatiVoteActivity activity;
    final int index;

    VoteFocusListener(HuatiVoteActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus)
            activity.highlightInput(index);
    }
}
