/*
 * Runnable that shows or hides the soft keyboard for the comment fragment's activity. The flag
 * fixed at construction decides which, so it can be posted to run later.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import com.midenix.meila.util.ToastUtil;

class CommentSoftInputRunnable implements Runnable {

    final TopicCommentPublishFragment fragment;
    final boolean show;

    CommentSoftInputRunnable(TopicCommentPublishFragment fragment, boolean show) {
        this.fragment = fragment;
        this.show = show;
    }

    @Override
    public void run() {
        if (show) {
            ToastUtil.showSoftInput(fragment.activity);
        } else {
            ToastUtil.hideSoftInput(fragment.activity);
        }
    }
}
