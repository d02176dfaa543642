/*
 * Continues a comment publish after its image has been saved locally. On success it stores the
 * file path in the comment and starts the image upload with the same activity, topic id and
 * callback. On failure it sets the dialog to state 2, the failure state used across these tasks.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import com.midenix.meila.bean.TopicComment;
import com.midenix.meila.openplatform.ShareActivity;

class ImageSaveCallback implements TopicPublisher.SaveImageCallback {
    final TopicPublisher publisher;
    final TopicComment comment;
    final ShareActivity activity;
    final String topicId;
    final TopicPublisher.PublishCallback callback;

    ImageSaveCallback(TopicPublisher publisher, TopicComment comment, ShareActivity activity, String topicId, TopicPublisher.PublishCallback callback) {
        this.publisher = publisher;
        this.comment = comment;
        this.activity = activity;
        this.topicId = topicId;
        this.callback = callback;
    }

    @Override
    public void saveOK(String imgPath) {
        this.comment.imgPath = imgPath;
        this.publisher.uploadCommentImg(this.activity, this.topicId, this.comment, this.callback);
    }

    @Override
    public void saveFailed(String msg) {
        this.publisher.publishDialog.setPublishState(2);
    }
}
