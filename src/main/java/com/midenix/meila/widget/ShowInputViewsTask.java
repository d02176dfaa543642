package com.midenix.meila.widget;

/**
 * Shows the attachment type row and the emoji panel, and hides both attachment sub-layouts (0 is
 * VISIBLE, 8 is GONE).
 */
class ShowInputViewsTask implements Runnable {

    final MeilaTopicKeyBoard board;

    ShowInputViewsTask(MeilaTopicKeyBoard board) {
        this.board = board;
    }

    @Override
    public void run() {
        this.board.adjunctTypeLayout.setVisibility(0);
        this.board.adjunctChooseLayout.setVisibility(8);
        this.board.adjunctShowLayout.setVisibility(8);
        this.board.emojiLayout.setVisibility(0);
    }
}
