/*
 * Runs 200 ms after a tap on the add button and toggles fujianLayout by its current visibility. An
 * open panel is closed along with the emoji panel and the soft input is shown; a closed panel is
 * opened and the soft input is hidden.
 */
package com.midenix.meila.widget;

import android.view.View;

import com.midenix.meila.util.ToastUtil;

class ToggleAddPanelRunnable implements Runnable {
    final KeyBoardClickListener clickListener;

    ToggleAddPanelRunnable(KeyBoardClickListener keyBoardClickListener) {
        this.clickListener = keyBoardClickListener;
    }

    public void run() {
        if (this.clickListener.keyBoard.fujianLayout.getVisibility() == View.VISIBLE) {
            this.clickListener.keyBoard.hideFujianAndEmoj();
            ToastUtil.showSoftInput(this.clickListener.keyBoard.activity);
            return;
        }
        this.clickListener.keyBoard.showFujianLayout();
        ToastUtil.hideSoftInput(this.clickListener.keyBoard.activity);
    }
}
