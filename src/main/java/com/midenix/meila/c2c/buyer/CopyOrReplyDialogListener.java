/*
 * Handles taps in a two-item dialog about a discussion reply: it copies the stored text or opens
 * the activity's report dialog for the stored target and reply text.
 */
package com.midenix.meila.c2c.buyer;

import android.content.DialogInterface;

import com.midenix.meila.util.ToastUtil;

class CopyOrReplyDialogListener implements DialogInterface.OnClickListener {
    final BuyerDiscussReplyActivity activity;
    final String replyText;
    final BuyerDiscussReplyActivity.ReportTarget target;
    final String text;

    CopyOrReplyDialogListener(BuyerDiscussReplyActivity activity, String text, BuyerDiscussReplyActivity.ReportTarget target, String replyText) {
        this.activity = activity;
        this.text = text;
        this.target = target;
        this.replyText = replyText;
    }

    public void onClick(DialogInterface dialog, int which) {
        // which is the index of the tapped item; any index other than 0 or 1 does nothing.
        if (which == 0) {
            ToastUtil.copyTextToClipboard(this.activity.currentActivity, this.text);
        } else if (which == 1) {
            this.activity.showReportDialog(this.target, this.replyText);
        }
    }
}
