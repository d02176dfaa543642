/*
 * Whenever the popup window closes, tells the board through setPopWindowState(false), so its popup
 * state stays accurate.
 */
package com.midenix.meila.widget;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final MeilaTopicKeyBoard board;

    PopupDismissListener(MeilaTopicKeyBoard board) {
        this.board = board;
    }

    @Override
    public void onDismiss() {
        this.board.setPopWindowState(false);
    }
}
