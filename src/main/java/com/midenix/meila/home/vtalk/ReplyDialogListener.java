package com.midenix.meila.home.vtalk;

import android.content.DialogInterface;

/**
 * Deletes the reply within its parent comment whichever button is pressed.
 */
class ReplyDialogListener implements DialogInterface.OnClickListener {
    final HuatiPinglunDetailActivity activity;
    final String slug;
    final String parentSlug;

    ReplyDialogListener(HuatiPinglunDetailActivity a, String s, String p) {
        activity = a;
        slug = s;
        parentSlug = p;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteReply(slug, parentSlug);
    }
}
