package com.midenix.meila.widget;

import android.view.View;

/**
 * Shows the attachment type row and the emoji panel, and hides both attachment sub-layouts.
 */
class ShowInputViewsTask implements Runnable {

    final MeilaTopicKeyBoard board;

    ShowInputViewsTask(MeilaTopicKeyBoard board) {
        this.board = board;
    }

    @Override
    public void run() {
        this.board.adjunctTypeLayout.setVisibility(View.VISIBLE);
        this.board.adjunctChooseLayout.setVisibility(View.GONE);
        this.board.adjunctShowLayout.setVisibility(View.GONE);
        this.board.emojiLayout.setVisibility(View.VISIBLE);
    }
}
