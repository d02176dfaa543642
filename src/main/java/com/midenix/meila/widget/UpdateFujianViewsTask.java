/*
 * Runnable that lays out the board's panels for fujian: it shows adjunctTypeLayout and hides
 * emojiLayout. It shows adjunctShowLayout when hasFujian() is true and adjunctChooseLayout
 * otherwise.
 */
package com.midenix.meila.widget;

import android.view.View;

class UpdateFujianViewsTask implements Runnable {

    final MeilaTopicKeyBoard board;

    UpdateFujianViewsTask(MeilaTopicKeyBoard board) {
        this.board = board;
    }

    @Override
    public void run() {
        this.board.adjunctTypeLayout.setVisibility(View.VISIBLE);
        this.board.adjunctChooseLayout.setVisibility(this.board.hasFujian() ? View.GONE : View.VISIBLE);
        this.board.adjunctShowLayout.setVisibility(this.board.hasFujian() ? View.VISIBLE : View.GONE);
        this.board.emojiLayout.setVisibility(View.GONE);
    }
}
