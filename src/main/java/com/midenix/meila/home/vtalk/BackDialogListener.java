/*
 * Confirm callback for a leave dialog: the positive button calls the activity's back(), and the
 * negative button does nothing here.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.widget.dialog.UnifyPopupDialog;

class BackDialogListener implements UnifyPopupDialog.UnifyPopupCallback {
    final TopicDetailActivity activity;

    BackDialogListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    public void positiveClick() {
        activity.back();
    }

    public void negativeClick() {
    }
}
