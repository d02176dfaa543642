/*
 * Clicking clears the comment's attachments and lowers the activity's attachment flag, just as the
 * picture remover does.
 */
package com.midenix.meila.home.vtalk;

import android.view.View;

/**
 * Drops the video attached to the comment being written.
 */
class ImageRemoveListenerVideo implements View.OnClickListener {
    final HuatiOtherUserPinglunListActivity activity;

    ImageRemoveListenerVideo(HuatiOtherUserPinglunListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearAttachments();
        activity.hasAttachment = false;
    }
}
