/*
 * In a two-item dialog, item 0 copies content to the clipboard, and item 1 calls deleteComment
 * with the slug passed as target. Any other index does nothing.
 */
package com.midenix.meila.home.vtalk;

import android.content.DialogInterface;

import com.midenix.meila.util.ToastUtil;

class CopyOrReplyDialogListener implements DialogInterface.OnClickListener {
    final HuatiPinglunDetailActivity activity;
    final String content;
    final String target;

    CopyOrReplyDialogListener(HuatiPinglunDetailActivity activity, String content, String target) {
        this.activity = activity;
        this.content = content;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            ToastUtil.copyTextToClipboard(activity.currentActivity, content);
        } else if (which == 1) {
            activity.deleteComment(target);
        }
    }
}
