/*
 * Posted with a delay by the keyboard click listener's emoji branch after the soft input is
 * hidden, it shows the keyboard's emoji layout.
 */
package com.midenix.meila.widget;

class EmojiToggleRunnable implements Runnable {
    final KeyBoardClickListener clickListener;

    EmojiToggleRunnable(KeyBoardClickListener keyBoardClickListener) {
        this.clickListener = keyBoardClickListener;
    }

    public void run() {
        this.clickListener.keyBoard.showEmojiLayout();
    }
}
