/*
 * The click body is empty, so choosing this button sends no request and changes no state.
 */
package com.midenix.meila.home.vtalk;

import android.content.DialogInterface;

/**
 * Report asked, then not wanted: nothing is sent.
 */
class ReportCancelListener implements DialogInterface.OnClickListener {
    final HuatiOtherUserPinglunListActivity activity;

    ReportCancelListener(HuatiOtherUserPinglunListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
