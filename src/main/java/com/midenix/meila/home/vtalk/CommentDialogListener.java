/*
 * Handles a two-item dialog for a comment: item 0 copies the comment text to the clipboard, and
 * item 1 opens the report dialog for the comment slug with type vtalkcomment. Any other index does
 * nothing.
 */
package com.midenix.meila.home.vtalk;

import android.content.DialogInterface;

import com.midenix.meila.util.ToastUtil;

class CommentDialogListener implements DialogInterface.OnClickListener {
    final HuatiPinglunDetailActivity activity;
    final String text;
    final String slug;

    CommentDialogListener(HuatiPinglunDetailActivity activity, String text, String slug) {
        this.activity = activity;
        this.text = text;
        this.slug = slug;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            ToastUtil.copyTextToClipboard(activity.currentActivity, text);
        } else if (which == 1) {
            activity.showReportDialog(HuatiPinglunDetailActivity.ReportType.vtalkcomment, slug);
        }
    }
}
