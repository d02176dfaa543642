/*
 * Handles a choice from a two-item copy/report dialog shown for a comment: item 0 copies the
 * comment text to the clipboard through the adapter's activity, and item 1 opens the adapter's
 * report dialog with the comment type. Any other index does nothing.
 */
package com.midenix.meila.adapter;

import android.content.DialogInterface;

import com.midenix.meila.util.ToastUtil;

class CopyOrReportCommentListener implements DialogInterface.OnClickListener {
    final VideoTaolunAdapter adapter;
    final String content;
    final String type;
    final VideoTaolunAdapter.CommentType commentType;
    final String slug;
    final String userSlug;

    CopyOrReportCommentListener(VideoTaolunAdapter adapter, String content, String type, VideoTaolunAdapter.CommentType commentType, String slug, String userSlug) {
        this.adapter = adapter;
        this.content = content;
        this.type = type;
        this.commentType = commentType;
        this.slug = slug;
        this.userSlug = userSlug;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            ToastUtil.copyTextToClipboard(adapter.activity, content);
        } else if (which == 1) {
            // The check ignores case, so "VideoComment" also reports the comment slug. Any other
            // type reports the user slug instead.
            if (type.equalsIgnoreCase("videocomment")) {
                adapter.showReportDialog(commentType, slug);
            } else {
                adapter.showReportDialog(commentType, userSlug);
            }
        }
    }
}
