package com.midenix.meila.home.vtalk;

import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.mass.topicpublish.TopicPublishDataManager;
import com.midenix.meila.mass.topicpublish.topicpublishfragment.TopicPublisher;
import com.midenix.meila.util.ToastUtil;

/**
 * A comment written on the publish screen and sent from the page: once sent, the comments are
 * loaded again; while the send fails, back leaves the page at once.
 */
class PublishPinglunCallback implements TopicPublisher.PublishCallback {
    final HuatiDetailActivity activity;

    PublishPinglunCallback(HuatiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void publishOK(ServerResult result) {
        // Cleared on success and set on failure, as with a topic.
        activity.exitDirectly = false;
        TopicPublishDataManager.clearFilterBitmap();
        // The whole comment list is loaded again. The new comment is not put in by hand.
        activity.loadCircleData();
    }

    @Override
    public void publishField(ServerResult result) {
        activity.exitDirectly = true;
        ToastUtil.displayToast(activity.currentActivity, "\u53D1\u5E03\u5931\u8D25");
    }
}
