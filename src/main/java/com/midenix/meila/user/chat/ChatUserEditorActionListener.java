/*
 * Runs a friend search when the keyboard's search action fires and the trimmed box text is
 * non-empty.
 */
package com.midenix.meila.user.chat;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ChatUserEditorActionListener implements TextView.OnEditorActionListener {
    final ChatUserActivity activity;

    ChatUserEditorActionListener(ChatUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                && !(activity.searchEdit.getText().toString().trim()
                        .equals(""))) {
        	activity.searchFriends();
        }
        // Returns true for every action, so the editor treats all actions as handled, even ignored
        // ones.
        return true;
    }
}
