/*
 * Routes a choice in the comment options dialog to the hosting activity, using the comment's slug,
 * its current top flag and its text captured when the dialog was built.
 */
package com.midenix.meila.home.vtalk;

import android.content.DialogInterface;

import com.midenix.meila.util.ToastUtil;

/**
 * Option order is fixed: 0 marks the comment best, 1 copies, 2 deletes; the dialog items must follow the
 * same order.
 */
class CommentOptionsListener implements DialogInterface.OnClickListener {
    final HuatiPinglunDetailActivity activity;
    final String slug;
    /**
     * Passed unchanged to setTopComments, which decides whether the comment is set or cleared.
     */
    final boolean isTop;
    final String text;

    CommentOptionsListener(HuatiPinglunDetailActivity activity, String slug, boolean isTop, String text) {
        this.activity = activity;
        this.slug = slug;
        this.isTop = isTop;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.setTopComments(slug, isTop);
        } else if (which == 1) {
            ToastUtil.copyTextToClipboard(activity.currentActivity, text);
        } else if (which == 2) {
            // Any index above 2 is ignored.
            activity.deleteComment(slug);
        }
    }
}
