/*
 * Runnable that finishes an animation on the board: it calls applyAnimationVisibility(true) and
 * then clears the animating flag.
 */
package com.midenix.meila.widget;

class ResetFlagTask implements Runnable {

    final MeilaTopicKeyBoard board;

    ResetFlagTask(MeilaTopicKeyBoard board) {
        this.board = board;
    }

    @Override
    public void run() {
        this.board.applyAnimationVisibility(true);
        this.board.animating = false;
    }
}
