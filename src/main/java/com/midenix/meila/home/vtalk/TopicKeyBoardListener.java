/*
 * Bridges the topic keyboard's buttons to the activity: publish calls publishPinglun and reply
 * calls publishHuifu.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.widget.MeilaTopicKeyBoard;

class TopicKeyBoardListener implements MeilaTopicKeyBoard.ReplyListener {
    private final TopicDetailActivity activity;

    TopicKeyBoardListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doPublish() {
        activity.publishPinglun();
    }

    @Override
    public void doReply() {
        activity.publishHuifu();
    }
}
