/*
 * Lets the publish dialog retry a publish by calling publishTopicComment again with the activity,
 * content, comment and callback captured at creation, so every retry reuses the same inputs.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import com.midenix.meila.bean.TopicComment;
import com.midenix.meila.openplatform.ShareActivity;
import com.midenix.meila.widget.dialog.TopicPublishDialog;

class RePublishAction implements TopicPublishDialog.RePublishCallback {
    final TopicPublisher publisher;
    final ShareActivity activity;
    final String content;
    final TopicComment comment;
    final TopicPublisher.PublishCallback callback;

    RePublishAction(TopicPublisher publisher, ShareActivity activity, String content, TopicComment comment, TopicPublisher.PublishCallback callback) {
        this.publisher = publisher;
        this.activity = activity;
        this.content = content;
        this.comment = comment;
        this.callback = callback;
    }

    @Override
    public void rePublish() {
        this.publisher.publishTopicComment(this.activity, this.content, this.comment, this.callback);
    }
}
