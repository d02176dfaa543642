/*
 * Bound to a dialog button for one reply. Both slugs are fixed when it is built, and any click
 * passes them to deleteHuifu whatever the button index.
 */
package com.midenix.meila.home.vtalk;

import android.content.DialogInterface;

/**
 * Deletes one's own reply, once confirmed.
 */
class ReplyDeleteListener implements DialogInterface.OnClickListener {
    final HuatiOtherUserPinglunListActivity activity;
    final String pinglunSlug;
    final String huifuSlug;

    ReplyDeleteListener(HuatiOtherUserPinglunListActivity activity, String pinglunSlug, String huifuSlug) {
        this.activity = activity;
        this.pinglunSlug = pinglunSlug;
        this.huifuSlug = huifuSlug;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is ignored, so this listener belongs only on the confirming button.
        activity.deleteHuifu(pinglunSlug, huifuSlug);
    }
}
