/*
 * Connects the shared keyboard's buttons to the chat screen: OK sends the typed text, and the
 * praise button does nothing here.
 */
package com.midenix.meila.user.chat;

import com.midenix.meila.widget.MeilaCommonKeyBoard;

class KeyboardActionListener implements MeilaCommonKeyBoard.KeyBoardCallback {
    final ChatContentActivity activity;

    KeyboardActionListener(ChatContentActivity chatContentActivity) {
        this.activity = chatContentActivity;
    }

    public void onClickPraiseBtn() {
    }

    public void onClickOkBtn() {
        this.activity.sendEditText();
    }
}
