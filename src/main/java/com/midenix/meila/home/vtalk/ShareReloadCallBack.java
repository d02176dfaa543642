package com.midenix.meila.home.vtalk;

import com.midenix.meila.openplatform.bean.ShareBarItem;

/**
 * Share bar item that also reports the topic, same as ShareRefreshCallBack.
 */
class ShareReloadCallBack implements ShareBarItem.IShareBarCallBack {
    final TopicDetailActivity activity;

    ShareReloadCallBack(TopicDetailActivity activity) {
        this.activity = activity;
    }

    public void onCallBack(String flag) {
        activity.reportHuati();
    }
}
