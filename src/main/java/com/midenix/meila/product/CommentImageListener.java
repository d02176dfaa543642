/*
 * Handles taps in the image grid of the comment-writing screen. A tap on an image opens it in a
 * large-image viewer, and the add button opens the image picker; both screens are started for a
 * result.
 */
package com.midenix.meila.product;

import com.midenix.meila.adapter.ImageGridAdapter;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.product.write.ShowBigImagesWithMainFigureActivity;

class CommentImageListener implements ImageGridAdapter.OnImageGridListener {
    final ProductWriteCommentActivity activity;
    CommentImageListener(ProductWriteCommentActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onItemClick(int index) {

        activity.startActivityForResult(ShowBigImagesWithMainFigureActivity.getStartActIntent(activity.currentActivity,
                activity.imageTasks, index, false), 1005);
    }

    @Override
    public void onAddPhotoClick() {
        // The picker may return only as many images as remain under six; with 2 images already
        // added, it offers 4.
        activity.startActivityForResult(TopicpublishFragmentActivity.getStartActIntent(activity.currentActivity,
                TopicpublishFragmentActivity.SelectImageType.only_select_img, 6 - activity.imageAdapter.getImageCount()), 9);
        activity.setStartTopicpublishAnim(activity.currentActivity);
    }
}
