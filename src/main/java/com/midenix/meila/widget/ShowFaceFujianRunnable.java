/*
 * Runs 200 ms after the emoji button opens the emoji panel. It shows the panel with
 * showFujian(true), restores the add icon, and swaps the emoji button to the keyboard icon used to
 * switch back.
 */
package com.midenix.meila.widget;

import com.midenix.meila.R;

class ShowFaceFujianRunnable implements Runnable {

    final com.midenix.meila.widget.ReplyKeyBoardClickListener replyListener;

    ShowFaceFujianRunnable(com.midenix.meila.widget.ReplyKeyBoardClickListener replykeyboardclicklistener) {
        replyListener = replykeyboardclicklistener;
    }

    public void run() {
        replyListener.keyBoardLayout.showFujian(true);
        replyListener.keyBoardLayout.btnAddAdjunct.setBackgroundResource(R.drawable.reply_add_bg);
        replyListener.keyBoardLayout.btnAddEmoji.setBackgroundResource(R.drawable.reply_keyboard_bg);
    }
}
