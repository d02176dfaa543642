/*
 * Answers the topic keyboard's append confirmation dialog: confirming calls
 * keyBoard.resetAppend(true), and cancelling leaves the keyboard unchanged.
 */
package com.midenix.meila.widget;

import com.midenix.meila.widget.dialog.UnifyPopupDialog;

class TopicKeyBoardAppendPopupCallback implements UnifyPopupDialog.UnifyPopupCallback {

    final MeilaTopicKeyBoard keyBoard;

    TopicKeyBoardAppendPopupCallback(MeilaTopicKeyBoard meilaTopicKeyBoard) {
        keyBoard = meilaTopicKeyBoard;
    }

    @Override
    public void positiveClick() {
        keyBoard.resetAppend(true);
    }

    @Override
    public void negativeClick() {
    }

}
