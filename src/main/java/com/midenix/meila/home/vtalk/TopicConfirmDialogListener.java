/*
 * Confirm callback whose positive button makes the topic detail activity load related topics
 * through loadRelatedTopics; the negative button does nothing at all.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.widget.dialog.UnifyPopupDialog;

class TopicConfirmDialogListener implements UnifyPopupDialog.UnifyPopupCallback {
    private final TopicDetailActivity activity;

    TopicConfirmDialogListener(TopicDetailActivity topicDetailActivity) {
        this.activity = topicDetailActivity;
    }

    @Override
    public void positiveClick() {
        activity.loadRelatedTopics();
    }

    @Override
    public void negativeClick() {
    }
}
