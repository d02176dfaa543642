/*
 * Opens the delete confirmation on click, but only when the activity reports isLouzhu(); otherwise
 * the click does nothing.
 */
package com.midenix.meila.home.vtalk;

import android.view.View;

class LouzhuClickListener implements View.OnClickListener {
    private final TopicDetailActivity activity;

    LouzhuClickListener(TopicDetailActivity topicDetailActivity) {
        this.activity = topicDetailActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isLouzhu()) {
            activity.showDeleteConfirm();
        }
    }
}
