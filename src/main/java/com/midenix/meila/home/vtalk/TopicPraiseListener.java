/*
 * Relays each press of the keyboard's praise button straight to the activity's doPraiseHuati.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.widget.MeilaTopicKeyBoard;

class TopicPraiseListener implements MeilaTopicKeyBoard.PraiseListener {
    private final TopicDetailActivity activity;

    TopicPraiseListener(TopicDetailActivity topicDetailActivity) {
        this.activity = topicDetailActivity;
    }

    @Override
    public void doPraise() {
        activity.doPraiseHuati();
    }
}
