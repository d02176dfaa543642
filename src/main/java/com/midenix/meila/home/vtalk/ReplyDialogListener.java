package com.midenix.meila.home.vtalk;

import android.content.DialogInterface;

/**
 * Deletes the reply within its parent comment whichever button is pressed.
 */
class ReplyDialogListener implements DialogInterface.OnClickListener {
    final HuatiPinglunDetailActivity activity;
    final String slug;
    final String parentSlug;

    ReplyDialogListener(HuatiPinglunDetailActivity activity, String slug, String parentSlug) {
        this.activity = activity;
        this.slug = slug;
        this.parentSlug = parentSlug;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteReply(slug, parentSlug);
    }
}
