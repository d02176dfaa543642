/*
 * Limits a vote option input to 12 characters, counted after trimming, by writing a shortened text
 * back when it is longer.
 */
package com.midenix.meila.home.vtalk;

import android.text.Editable;
import android.text.TextWatcher;

class VoteTextWatcher implements TextWatcher {
    final HuatiVoteActivity activity;
    final int index;

    VoteTextWatcher(HuatiVoteActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        
    }

    @Override
    public void afterTextChanged(Editable s) {
        String t = s.toString().trim();
        if (t.length() > 12) {
            // The cut is taken from the trimmed text, so "  abcdefghijklmno" becomes
            // "abcdefghijkl". setText fires this watcher again, which then finds 12 characters and
            // stops.
            activity.inputViews[index].setText(t.substring(0, 12));
            // Puts the caret after the last character of the shortened text.
            activity.inputViews[index].setSelection(activity.inputViews[index].getText().length());
        }
    }
}
