/*
 * Confirm callback for deleting a topic by slug: the positive button starts deleteTopicManager's
 * delete task.
 */
package com.midenix.meila.home.vtalk;

import android.text.TextUtils;

import com.midenix.meila.widget.dialog.UnifyPopupDialog;

class DeleteTopicDialogListener implements UnifyPopupDialog.UnifyPopupCallback {
    final TopicDetailActivity activity;
    final String slug;

    DeleteTopicDialogListener(TopicDetailActivity activity, String slug) {
        this.activity = activity;
        this.slug = slug;
    }

    public void positiveClick() {
        // Skipped when the manager is not set up or the slug is empty, so the task never runs
        // without a target.
        if (activity.deleteTopicManager != null && !TextUtils.isEmpty(slug)) {
            activity.deleteTopicManager.deleteTopicTask(slug);
        }
    }

    public void negativeClick() {
    }
}
