/*
 * On a long press of the edit text it hides the keyboard's extra panels and focuses the text.
 * Returning false leaves the long click unconsumed, so default handling still runs.
 */
package com.midenix.meila.widget;

import android.view.View;

import com.midenix.meila.R;

class KeyBoardLongClickListener implements View.OnLongClickListener {
    final MeilaCommonKeyBoard keyBoard;

    KeyBoardLongClickListener(MeilaCommonKeyBoard meilaCommonKeyBoard) {
        this.keyBoard = meilaCommonKeyBoard;
    }

    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.et:
                this.keyBoard.hideFujianAndEmoj();
                this.keyBoard.editText.requestFocus();
                break;
        }
        return false;
    }
}
