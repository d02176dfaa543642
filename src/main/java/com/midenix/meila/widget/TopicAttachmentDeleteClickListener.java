/*
 * On any click, asks the keyboard to show its delete dialog, passing the same fixed string
 * whichever view was clicked, so the clicked view itself is never used.
 */
package com.midenix.meila.widget;

import android.view.View;

/**
 * A tap on a product, vbook, video, ware or huati attached in MeilaTopicKeyBoard asks whether to delete it.
 */
class TopicAttachmentDeleteClickListener implements View.OnClickListener {

    final MeilaTopicKeyBoard keyBoard;

    TopicAttachmentDeleteClickListener(MeilaTopicKeyBoard meilaTopicKeyBoard) {
        keyBoard = meilaTopicKeyBoard;
    }

    public void onClick(View v) {
        keyBoard.showDeleteDialog("");
    }
}
