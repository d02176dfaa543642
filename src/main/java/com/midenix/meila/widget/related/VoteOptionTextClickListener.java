/*
 * Handles a click on an option's text in the voting form, with the same effect as its icon. It
 * calls selectOption with the stored index, then enables the confirm button only if any option
 * stays chosen.
 */
package com.midenix.meila.widget.related;

import android.view.View;
import android.widget.Button;

class VoteOptionTextClickListener implements View.OnClickListener {
    final VoteDoVote vote;
    final int index;
    final Button button;

    VoteOptionTextClickListener(VoteDoVote vote, int index, Button button) {
        this.vote = vote;
        this.index = index;
        this.button =button;
    }

    @Override
    public void onClick(View v) {
        boolean result = vote.selectOption(index, vote.vote.isOnlyOne());
        button.setEnabled(result);
    }
}
