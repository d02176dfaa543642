/*
 * Share bar item callback that ignores the passed data and calls markBest on the topic activity.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.openplatform.bean.ShareBarItem;

class TopicShareCallback implements ShareBarItem.IShareBarCallBack {
    private final TopicDetailActivity activity;

    TopicShareCallback(TopicDetailActivity topicDetailActivity) {
        this.activity = topicDetailActivity;
    }

    @Override
    public void onCallBack(String data) {
        activity.markBest();
    }
}
