/*
 * Run 200 ms after a tap on the edit text, it hides the emoji layout, calls the keyboard's
 * hideFujianAndEmoj and returns focus to the edit text.
 */
package com.midenix.meila.widget;

import android.view.View;

class HideEmojiRunnable implements Runnable {
    final KeyBoardClickListener clickListener;

    HideEmojiRunnable(KeyBoardClickListener keyBoardClickListener) {
        this.clickListener = keyBoardClickListener;
    }

    public void run() {
        this.clickListener.keyBoard.emojiLayout.setVisibility(View.GONE);
        this.clickListener.keyBoard.hideFujianAndEmoj();
        this.clickListener.keyBoard.editText.requestFocus();
    }
}
