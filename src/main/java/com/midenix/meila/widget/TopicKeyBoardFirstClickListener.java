package com.midenix.meila.widget;

import android.view.View;

class TopicKeyBoardFirstClickListener implements View.OnClickListener {

    final MeilaTopicKeyBoard keyBoard;

    TopicKeyBoardFirstClickListener(MeilaTopicKeyBoard meilaTopicKeyBoard) {
        keyBoard = meilaTopicKeyBoard;
    }

    public void onClick(View v) {
        keyBoard.showDeleteDialog("");
    }
}
