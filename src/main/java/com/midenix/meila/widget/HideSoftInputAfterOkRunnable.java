/*
 * Posted 200 ms after the ok button's callback has run, it hides the soft input for the keyboard's
 * activity.
 */
package com.midenix.meila.widget;

import com.midenix.meila.util.ToastUtil;

class HideSoftInputAfterOkRunnable implements Runnable {
    final KeyBoardClickListener clickListener;

    HideSoftInputAfterOkRunnable(KeyBoardClickListener keyBoardClickListener) {
        this.clickListener = keyBoardClickListener;
    }

    public void run() {
        ToastUtil.hideSoftInput(this.clickListener.keyBoard.activity);
    }
}
