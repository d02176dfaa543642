/*
 * Deletes the reply identified by the captured comment slug and reply slug whenever the dialog
 * reports a click, since which is never checked.
 */
package com.midenix.meila.home.vtalk;

import android.content.DialogInterface;

class ReplyDialogListener implements DialogInterface.OnClickListener {
    final HuatiPinglunDetailActivity activity;
    final String commentSlug;
    final String replySlug;

    ReplyDialogListener(HuatiPinglunDetailActivity activity, String commentSlug, String replySlug) {
        this.activity = activity;
        this.commentSlug = commentSlug;
        this.replySlug = replySlug;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteReply(commentSlug, replySlug);
    }
}
