/*
 * Receives the progress and results of a comment image upload. Progress moves the dialog's bar and
 * a failed upload marks the dialog as failed. A ready image with no URL restarts the upload;
 * otherwise its URL is recorded, the bar is set to 80 and the comment is published with that
 * image.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.TopicComment;
import com.midenix.meila.openplatform.ShareActivity;
import com.midenix.meila.util.StringUtils;

class ImageUploadCallback extends TopicPublisher.ImageUploadTask {
    final TopicPublisher publisher;
    final ShareActivity activity;
    final TopicComment comment;
    final String imagePath;
    final TopicPublisher.PublishCallback callback;

    ImageUploadCallback(TopicPublisher publisher, String imgPath, ShareActivity activity, TopicComment comment, String imagePath, TopicPublisher.PublishCallback callback) {
        // publisher.super passes the path to the inner ImageUploadTask constructor bound to this
        // publisher instance.
        publisher.super(imgPath);
        this.publisher = publisher;
        this.activity = activity;
        this.comment = comment;
        this.imagePath = imagePath;
        this.callback = callback;
    }

    // Spreads the upload progress between the current progress and 80%.
    @Override
    void onProgress(long current, long totalSize) {
        // The totalSize check avoids dividing by zero.
        if (totalSize > 0) {
            // Example: with progress 20 and half the bytes sent, 20 + 0.5 × (0.8 − 0.2) × 100 =
            // 50; with all bytes sent the result is 80.
            this.publisher.publishDialog.setPrograss((int) (((float) this.publisher.progress) + (((float) current) / ((float) totalSize)) * (0.8f - ((float) this.publisher.progress) * 1.0f / 100.0f) * 100.0f));
        }
    }

    @Override
    void onFailed(ServerResult result) {
        this.publisher.publishDialog.setPublishState(2);
    }

    @Override
    void onImageReady(ImageTask task) {
        if (task == null || StringUtils.isEmpty(task.url)) {
            // Passing this back makes the retry report to the same callback.
            this.publisher.uploadImage(this.activity, this, true);
            return;
        }
        this.comment.imgHostUrl = task.url;
        // 80 matches the top of the onProgress range, so the bar does not step back when
        // publishing begins.
        this.publisher.publishDialog.setPrograss(80);
        this.publisher.publishCommentWithImage(this.activity, this.imagePath, task, this.comment, this.callback);
    }
}
