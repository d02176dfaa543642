/*
 * Moves the board into ready state when the reply input gains focus. Losing focus does nothing,
 * and so does a focus change on any other view.
 */
package com.midenix.meila.widget;

import android.view.View;

import com.midenix.meila.R;

class ReplyFocusListener implements View.OnFocusChangeListener {

    final MeilaTopicKeyBoard board;

    ReplyFocusListener(MeilaTopicKeyBoard board) {
        this.board = board;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.et_input_reply:
                if (hasFocus) {
                    this.board.setReadyState();
                }
            default:
        }
    }
}
