/*
 * Bridges the topic keyboard's two send callbacks to the comment screen, mapping doPublish to
 * publishPinglun and doReply to publishHuifu; it holds no state of its own.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.widget.MeilaTopicKeyBoard;

class HuatiAllPinglunKeyBoardListener implements MeilaTopicKeyBoard.ReplyListener {
    final HuatiAllPinglunActivity activity;

    HuatiAllPinglunKeyBoardListener(HuatiAllPinglunActivity activity) {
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
