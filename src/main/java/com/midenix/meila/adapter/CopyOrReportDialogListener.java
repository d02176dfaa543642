/*
 * Handles a choice from a two-item copy/delete dialog: item 0 copies the text to the clipboard,
 * and item 1 passes the comment slug, parent slug and user slug on to the adapter's delete
 * confirmation dialog.
 */
package com.midenix.meila.adapter;

import android.content.DialogInterface;

import com.midenix.meila.util.ToastUtil;

class CopyOrReportDialogListener implements DialogInterface.OnClickListener {
    final VideoTaolunAdapter adapter;
    final String content;
    final String slug;
    final String parentSlug;
    final String userSlug;

    CopyOrReportDialogListener(VideoTaolunAdapter adapter, String content, String slug, String parentSlug, String userSlug) {
        this.adapter = adapter;
        this.content = content;
        this.slug = slug;
        this.parentSlug = parentSlug;
        this.userSlug = userSlug;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Indexes other than 0 and 1 are ignored.
        if (which == 0) {
            ToastUtil.copyTextToClipboard(adapter.activity, content);
        } else if (which == 1) {
            adapter.showDeleteDialog(slug, parentSlug, userSlug);
        }
    }
}
