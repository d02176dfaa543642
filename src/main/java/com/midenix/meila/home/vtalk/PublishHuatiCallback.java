package com.midenix.meila.home.vtalk;

import com.midenix.meila.bean.MassVtalk;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.home.trial.TrialSubmitActivity;
import com.midenix.meila.mass.topicpublish.TopicPublishDataManager;
import com.midenix.meila.mass.topicpublish.topicpublishfragment.TopicPublisher;
import com.midenix.meila.util.StringUtils;

/**
 * A topic written on this device and sent from the page: once sent, the page loads it by its new
 * slug (and a trial report's form is closed); while the send fails, back leaves the page at once.
 */
class PublishHuatiCallback implements TopicPublisher.PublishCallback {
    final HuatiDetailActivity activity;

    PublishHuatiCallback(HuatiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void publishOK(ServerResult result) {
        // Cleared on success and set on failure, so it always follows the outcome of the last
        // send.
        activity.exitDirectly = false;
        // The filter bitmap is cleared before the null check, so it is let go even when no result
        // came back.
        TopicPublishDataManager.clearFilterBitmap();
        if (result == null)
            return;
        // The trial form is closed only for a topic tied to a trial.
        if (activity.huati != null && StringUtils.isNotEmpty(activity.huati.trialSlug))
            activity.finishActivity(TrialSubmitActivity.class);
        MassVtalk mass = result.obj instanceof MassVtalk ? (MassVtalk) result.obj : null;
        // Without a new slug in the result, the page keeps the slug it had. Otherwise initData
        // loads the topic again under the new one.
        if (mass != null && mass.vtalk != null && StringUtils.isNotEmpty(mass.vtalk.slug)) {
            activity.huatiSlug = mass.vtalk.slug;
            activity.initData();
        }
    }

    @Override
    public void publishField(ServerResult result) {
        activity.exitDirectly = true;
    }
}
