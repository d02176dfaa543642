/*
 * Dispatches clicks on the chat history screen by view id: back, the right action (shared by the
 * blank-state button and right2), clearing the search box, and cancel search.
 */
package com.midenix.meila.user.chat;

import android.view.View;

import com.midenix.meila.R;

class ChatHistoryClickListener implements View.OnClickListener {
    final ChatHistoryActivity activity;

    ChatHistoryClickListener(ChatHistoryActivity chatHistoryActivity) {
        this.activity = chatHistoryActivity;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                this.activity.back();
                return;
            case R.id.blank_btn:
            case R.id.right2:
                this.activity.doRightBtnClicked();
                return;
            case R.id.txt_search_clear:
                this.activity.searchEdit.setText("");
                return;
            case R.id.cancel_search_btn:
                // Cancel search calls searchChats, the same call the keyboard's search action
                // makes.
                this.activity.searchChats();
                return;
            default:
        }
    }
}
