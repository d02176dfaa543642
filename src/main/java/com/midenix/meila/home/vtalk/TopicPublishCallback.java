/*
 * Publish result callback: on success it clears pendingExit, calls
 * TopicPublishDataManager.clearFilterBitmap and reloads circle info; on failure it sets
 * pendingExit and shows a failure toast.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.mass.topicpublish.TopicPublishDataManager;
import com.midenix.meila.mass.topicpublish.topicpublishfragment.TopicPublisher;
import com.midenix.meila.util.ToastUtil;

class TopicPublishCallback implements TopicPublisher.PublishCallback {
    private final TopicDetailActivity activity;

    TopicPublishCallback(TopicDetailActivity topicDetailActivity) {
        this.activity = topicDetailActivity;
    }

    @Override
    public void publishOK(ServerResult result) {
        activity.pendingExit = false;
        TopicPublishDataManager.clearFilterBitmap();
        activity.loadCircleInfo();
    }

    @Override
    public void publishField(ServerResult result) {
        activity.pendingExit = true;
        ToastUtil.displayToast(activity.currentActivity, "发布失败");
    }
}
