package com.midenix.meila.widget;

/**
 * Runnable that starts the board's animations, so it can be posted to run later.
 */
class BoardUpdateTask implements Runnable {

    final MeilaTopicKeyBoard board;

    BoardUpdateTask(MeilaTopicKeyBoard board) {
        this.board = board;
    }

    @Override
    public void run() {
        this.board.startAnimations();
    }
}
