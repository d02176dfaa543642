package com.midenix.meila.home.vtalk;

import com.midenix.meila.widget.dialog.UnifyPopupDialog;

/**
 * Confirms leaving the page with unsent text in the keyboard.
 */
class ExitInputDialogCallback implements UnifyPopupDialog.UnifyPopupCallback {
    final HuatiDetailActivity activity;

    ExitInputDialogCallback(HuatiDetailActivity activity, UnifyPopupDialog dialog) {
        this.activity = activity;
    }

    @Override
    public void positiveClick() {
        activity.back();
    }

    @Override
    public void negativeClick() {
    }
}
