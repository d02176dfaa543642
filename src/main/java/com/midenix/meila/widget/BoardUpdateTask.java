package com.midenix.meila.widget;

/**
 * Runnable that calls updateBoard on the board, so it can be posted to run later.
 */
class BoardUpdateTask implements Runnable {

    final MeilaTopicKeyBoard board;

    BoardUpdateTask(MeilaTopicKeyBoard board) {
        this.board = board;
    }

    @Override
    public void run() {
        this.board.updateBoard();
    }
}
