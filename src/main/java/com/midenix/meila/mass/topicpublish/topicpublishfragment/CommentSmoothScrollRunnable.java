/*
 * Runnable that smoothly scrolls the comment fragment's parent scroll view down by 200 pixels when
 * it runs.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

class CommentSmoothScrollRunnable implements Runnable {

    final TopicCommentPublishFragment fragment;

    CommentSmoothScrollRunnable(TopicCommentPublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.sv_parrent.smoothScrollBy(0, 200);
    }
}
