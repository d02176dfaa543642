/*
 * Bridges the topic header's comment action to the activity's topic keyboard: pressing comment
 * puts it in the ready reply state, and status changes are ignored.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.home.vtalk.topicheader.BaseTopicView;
import com.midenix.meila.widget.MeilaTopicKeyBoard;

class CommentKeyBoardCallback implements BaseTopicView.CommentActionListener {
    final TopicDetailActivity activity;

    CommentKeyBoardCallback(TopicDetailActivity activity) {
        this.activity = activity;
    }

    public void btnstatusCahanged(int status) {
    }

    public void btnComment() {
        activity.topicKeyBoard.setReplyState(MeilaTopicKeyBoard.ReplyState.ready);
    }
}
