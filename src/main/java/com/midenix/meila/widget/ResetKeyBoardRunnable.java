/*
 * In one posted step, it closes both extra panels, releases keyBoardLocked, and then calls
 * access$3000 with the keyboard's inputSoftShown value.
 */
package com.midenix.meila.widget;

class ResetKeyBoardRunnable implements Runnable {
    final MeilaCommonKeyBoard keyBoard;

    ResetKeyBoardRunnable(MeilaCommonKeyBoard meilaCommonKeyBoard) {
        this.keyBoard = meilaCommonKeyBoard;
    }

    public void run() {
        this.keyBoard.hideEmojiLayout();
        this.keyBoard.hideFujianLayout();
        this.keyBoard.keyBoardLocked = false;
        MeilaCommonKeyBoard.access$3000(this.keyBoard, this.keyBoard.inputSoftShown);
    }
}
