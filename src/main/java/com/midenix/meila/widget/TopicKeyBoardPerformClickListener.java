/*
 * Redirects a click on any view it is set on to keyBoard.praiseLoading, so the tap is handled by
 * that view's own click listener.
 */
package com.midenix.meila.widget;

import android.view.View;

class TopicKeyBoardPerformClickListener implements View.OnClickListener {

    final MeilaTopicKeyBoard keyBoard;

    TopicKeyBoardPerformClickListener(MeilaTopicKeyBoard meilaTopicKeyBoard) {
        keyBoard = meilaTopicKeyBoard;
    }

    public void onClick(View v) {
        keyBoard.praiseLoading.performClick();
    }
}
