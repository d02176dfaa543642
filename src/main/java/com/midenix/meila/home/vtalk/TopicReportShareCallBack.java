/*
 * Share-bar callback that passes every tap, whatever its flag, to the activity's reportHuati.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.openplatform.bean.ShareBarItem;

/**
 * TopicDetailActivity's share-bar report button: reports the topic, whether signed in or not.
 */
class TopicReportShareCallBack implements ShareBarItem.IShareBarCallBack {
    /**
     * The only state; all work happens in the activity.
     */
    final TopicDetailActivity activity;

    TopicReportShareCallBack(TopicDetailActivity activity) {
        this.activity = activity;
    }

    public void onCallBack(String flag) {
        activity.reportHuati();
    }
}
