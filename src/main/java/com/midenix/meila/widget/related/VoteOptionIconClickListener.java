/*
 * Handles a click on an option's icon in the voting form. It selects or toggles that option by its
 * fixed index, then enables the confirm button only while some option is chosen.
 */
package com.midenix.meila.widget.related;

import android.view.View;
import android.widget.Button;

class VoteOptionIconClickListener implements View.OnClickListener {

    final VoteDoVote vote;
    final int index;
    final Button button;

    VoteOptionIconClickListener(VoteDoVote vote, int index, Button button) {
        this.vote = vote;
        this.index = index;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        boolean result = vote.selectOption(index, vote.vote.isOnlyOne());
        button.setEnabled(result);
    }
}
