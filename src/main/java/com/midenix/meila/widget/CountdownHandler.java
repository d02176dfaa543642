/*
 * Loads emoji pages one message at a time: the message's what value is the page index, and each
 * handled page schedules the next index on the keyboard's delayHandler until emojiPageCount is
 * reached.
 */
package com.midenix.meila.widget;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
    final MeilaCommonKeyBoard keyBoard;

    CountdownHandler(MeilaCommonKeyBoard meilaCommonKeyBoard) {
        this.keyBoard = meilaCommonKeyBoard;
    }

    public void handleMessage(Message message) {
        int i = message.what;
        this.keyBoard.loadEmojiPage(i);
        if (i + 1 < this.keyBoard.emojiPageCount) {
            // The delay shrinks by 150 ms per page: page 1 waits 850 ms after page 0, and page 2
            // waits 700 ms after page 1.
            this.keyBoard.delayHandler.sendEmptyMessageDelayed(i + 1, (long) (1000 - ((i + 1) * 150)));
        }
    }
}
