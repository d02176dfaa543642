/*
 * Handles an options dialog for a reply or comment: item 0 copies its text to the clipboard, and
 * item 1 opens the report dialog with the report type and slug chosen by the caller. Any other
 * index does nothing.
 */
package com.midenix.meila.home.vtalk;

import android.content.DialogInterface;

import com.midenix.meila.util.ToastUtil;

class ReplyOptionDialogListener implements DialogInterface.OnClickListener {
    final HuatiPinglunDetailActivity activity;
    final String text;
    final HuatiPinglunDetailActivity.ReportType type;
    final String slug;

    ReplyOptionDialogListener(HuatiPinglunDetailActivity activity, String text, HuatiPinglunDetailActivity.ReportType type, String slug) {
        this.activity = activity;
        this.text = text;
        this.type = type;
        this.slug = slug;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            ToastUtil.copyTextToClipboard(activity.currentActivity, text);
        } else if (which == 1) {
            activity.showReportDialog(type, slug);
        }
    }
}
