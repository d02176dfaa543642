package com.midenix.meila.widget;

import android.view.View;

class TopicKeyBoardThirdClickListener implements View.OnClickListener {

    final MeilaTopicKeyBoard keyBoard;

    TopicKeyBoardThirdClickListener(MeilaTopicKeyBoard meilaTopicKeyBoard) {
        keyBoard = meilaTopicKeyBoard;
    }

    public void onClick(View v) {
        keyBoard.showDeleteDialog("");
    }
}
