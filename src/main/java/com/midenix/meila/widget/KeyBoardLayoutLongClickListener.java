/*
 * Long-pressing the view with id et asks the keyboard layout to focus the reply input; every path
 * returns false, so the long press is never reported as consumed.
 */
package com.midenix.meila.widget;

import android.view.View;

import com.midenix.meila.R;

class KeyBoardLayoutLongClickListener implements View.OnLongClickListener {

    final MeilaKeyBoardLayout keyBoardLayout;

    KeyBoardLayoutLongClickListener(MeilaKeyBoardLayout meilaKeyBoardLayout) {
        keyBoardLayout = meilaKeyBoardLayout;
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
        case R.id.et:
        	keyBoardLayout.focusReplyInput();
            return false;
        }
        return false;
    }

}
