/*
 * Report dialog callback: the positive button calls doReport on the report activity, and the
 * negative button leaves the activity untouched.
 */
package com.midenix.meila.home.show;

import com.midenix.meila.widget.dialog.UnifyPopupDialog;

class ReportDialogCallback implements UnifyPopupDialog.UnifyPopupCallback {
    final BeautyShowReportActivity activity;

    ReportDialogCallback(BeautyShowReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void positiveClick() {
        activity.doReport();
    }

    @Override
    public void negativeClick() {
    }
}
