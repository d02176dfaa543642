/*
 * Records the vote type chosen in a radio group: the vote_support_one button sets onlyOne to true,
 * any other id sets it to false, and hasSelection is set in both cases.
 */
package com.midenix.meila.home.vtalk;

import android.widget.RadioGroup;

import com.midenix.meila.R;

class VoteCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final HuatiVoteActivity activity;

    VoteCheckedListener(HuatiVoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.vote.setOnlyOne(checkedId == R.id.vote_support_one);
        activity.hasSelection = true;
    }
}
