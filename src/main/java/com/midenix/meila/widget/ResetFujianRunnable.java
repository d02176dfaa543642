/*
 * Runs after the delay posted when the attachment button is pressed from ready. It resets the
 * attachment panel and restores the emoji button's face icon.
 */
package com.midenix.meila.widget;

import com.midenix.meila.R;

class ResetFujianRunnable implements Runnable {

    final com.midenix.meila.widget.ReplyKeyBoardClickListener replyListener;

    ResetFujianRunnable(com.midenix.meila.widget.ReplyKeyBoardClickListener replykeyboardclicklistener) {
        replyListener = replykeyboardclicklistener;
    }

    public void run() {
        replyListener.keyBoardLayout.resetFujian();
        replyListener.keyBoardLayout.btnAddEmoji.setBackgroundResource(R.drawable.face_bg);
    }
}
