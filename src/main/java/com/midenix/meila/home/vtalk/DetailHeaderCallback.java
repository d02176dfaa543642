package com.midenix.meila.home.vtalk;

import com.midenix.meila.home.vtalk.topicheader.BaseTopicView;

/**
 * The header's comment button opens the keyboard for a comment on the topic.
 */
class DetailHeaderCallback implements BaseTopicView.CommentActionListener {
    final HuatiDetailActivity activity;

    DetailHeaderCallback(HuatiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void btnComment() {
        // The reply layout is reset before the keyboard shows, so the keyboard opens in the state
        // set for a comment on the topic.
        activity.keyBoardLayout.resetReplyLayout(false, activity.isLouzhu());
        activity.keyBoardLayout.showSoftInput();
    }

    @Override
    public void btnstatusCahanged(int status) {
    }
}
