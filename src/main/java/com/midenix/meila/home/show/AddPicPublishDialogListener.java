/*
 * Handles the picture dialog on the add-picture screen. Choice 0 opens the topic-publish picker in
 * only_select_img mode with request code 100010, so its result comes back through the activity's
 * onActivityResult. Choice 1 clears the chosen images, and other choices are ignored.
 */
package com.midenix.meila.home.show;

import android.content.DialogInterface;

import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;

class AddPicPublishDialogListener implements DialogInterface.OnClickListener {
    final AddPicActivity activity;

    AddPicPublishDialogListener(AddPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                this.activity.startActivityForResult(TopicpublishFragmentActivity.getStartActIntent(this.activity.currentActivity, TopicpublishFragmentActivity.SelectImageType.only_select_img, 1), 100010);
                return;
            case 1:
                this.activity.clearImages();
                return;
            default:
                return;
        }
    }
}
