package com.midenix.meila.user.chat;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final ChatHistoryActivity activity;

    SearchEditorActionListener(ChatHistoryActivity chatHistoryActivity) {
        this.activity = chatHistoryActivity;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Blank or whitespace-only input does not search. true is returned for every action, so
        // the event is always consumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH && !activity.searchEdit.getText().toString().trim().equals("")) {
            activity.searchChats();
        }
        return true;
    }
}
