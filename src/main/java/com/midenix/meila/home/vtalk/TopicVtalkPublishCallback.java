/*
 * Publish callback: on success it clears pendingExit and calls
 * TopicPublishDataManager.clearFilterBitmap, closes TrialSubmitActivity when the huati has a
 * trialSlug, and, if the result carries a MassVtalk with a slug, switches the activity to that
 * slug and reloads. Failure only sets pendingExit.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.bean.MassVtalk;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.home.trial.TrialSubmitActivity;
import com.midenix.meila.mass.topicpublish.TopicPublishDataManager;
import com.midenix.meila.mass.topicpublish.topicpublishfragment.TopicPublisher;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.StringUtils;

class TopicVtalkPublishCallback implements TopicPublisher.PublishCallback {
    private final TopicDetailActivity activity;

    TopicVtalkPublishCallback(TopicDetailActivity topicDetailActivity) {
        this.activity = topicDetailActivity;
    }

    @Override
    public void publishOK(ServerResult result) {
        activity.pendingExit = false;
        TopicPublishDataManager.clearFilterBitmap();
        if (result != null) {
            // Reads activity.huati, so huati must be non-null when publishing succeeds.
            LogUtil.i("TopicDetailActivity", "trialSlug:" + activity.huati.trialSlug);
            if (StringUtils.isNotEmpty(activity.huati.trialSlug)) {
                activity.finishActivity(TrialSubmitActivity.class);
            }
            MassVtalk mass = null;
            // The cast is guarded, so an obj of another type leaves mass null and skips the
            // reload.
            try {
                mass = (MassVtalk) result.obj;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mass != null && mass.vtalk != null && StringUtils.isNotEmpty(mass.vtalk.slug)) {
                // huatiSlug is replaced before loadData, so loadData runs with the new slug.
                activity.huatiSlug = mass.vtalk.slug;
                activity.loadData();
            }
        }
    }

    @Override
    public void publishField(ServerResult result) {
        activity.pendingExit = true;
    }
}
