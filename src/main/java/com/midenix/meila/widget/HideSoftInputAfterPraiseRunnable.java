/*
 * Posted 200 ms after a praise tap has been reported, it hides the soft input for the keyboard's
 * activity.
 */
package com.midenix.meila.widget;

import com.midenix.meila.util.ToastUtil;

class HideSoftInputAfterPraiseRunnable implements Runnable {
    final KeyBoardClickListener clickListener;

    HideSoftInputAfterPraiseRunnable(KeyBoardClickListener keyBoardClickListener) {
        this.clickListener = keyBoardClickListener;
    }

    public void run() {
        ToastUtil.hideSoftInput(this.clickListener.keyBoard.activity);
    }
}
