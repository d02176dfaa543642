package com.midenix.meila.widget;

import android.view.View;

class TopicKeyBoardFifthClickListener implements View.OnClickListener {

    final MeilaTopicKeyBoard keyBoard;

    TopicKeyBoardFifthClickListener(MeilaTopicKeyBoard meilaTopicKeyBoard) {
        keyBoard = meilaTopicKeyBoard;
    }

    public void onClick(View v) {
        keyBoard.showDeleteDialog("");
    }
}
