/*
 * Share-bar callback that ignores the flag it is given and asks the owning TopicDetailActivity to
 * follow the topic through followHuati.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.openplatform.bean.ShareBarItem;

/**
 * Share bar item that follows the topic.
 */
class TopicFollowShareCallBack implements ShareBarItem.IShareBarCallBack {
    final TopicDetailActivity activity;

    TopicFollowShareCallBack(TopicDetailActivity activity) {
        this.activity = activity;
    }

    public void onCallBack(String flag) {
        activity.followHuati();
    }
}
