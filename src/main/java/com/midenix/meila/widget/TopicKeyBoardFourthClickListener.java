package com.midenix.meila.widget;

import android.view.View;

class TopicKeyBoardFourthClickListener implements View.OnClickListener {

    final MeilaTopicKeyBoard keyBoard;

    TopicKeyBoardFourthClickListener(MeilaTopicKeyBoard meilaTopicKeyBoard) {
        keyBoard = meilaTopicKeyBoard;
    }

    public void onClick(View v) {
        keyBoard.showDeleteDialog("");
    }
}
