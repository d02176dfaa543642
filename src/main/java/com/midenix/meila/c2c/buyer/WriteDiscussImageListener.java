/*
 * Turns image grid taps into activity launches.
 */
package com.midenix.meila.c2c.buyer;

import com.midenix.meila.adapter.ImageGridAdapter;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.product.write.ShowBigImagesWithMainFigureActivity;

class WriteDiscussImageListener implements ImageGridAdapter.OnImageGridListener {

    final BuyerWriteDiscussActivity activity;

    WriteDiscussImageListener(BuyerWriteDiscussActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(int position) {
        // A tap opens the big-image viewer at the tapped position over all upload tasks, with
        // request code 1005.
        this.activity.startActivityForResult(
        		ShowBigImagesWithMainFigureActivity.getStartActIntent(this.activity.currentActivity, this.activity.uploadTasks, 
        				position, false), 
                1005);
    }

    public void onAddPhotoClick() {
        // The picker is allowed 6 minus the images already present. For example, with 2 images, 4
        // more can be chosen. Request code 9 is used, and the opening animation is applied right
        // after the start.
        this.activity.startActivityForResult(
        		TopicpublishFragmentActivity.getStartActIntent(
        				this.activity.currentActivity, TopicpublishFragmentActivity.SelectImageType.only_select_img, 
                        6 - this.activity.imageAdapter.getImageCount()), 9);
        this.activity.setStartTopicpublishAnim(this.activity.currentActivity);
    }
}
