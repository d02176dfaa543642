/*
 * Reports a published topic against a trial off the main thread, then finishes the publish flow on
 * the main thread. doInBackground calls reportTrial with the topic slug and the trial slug.
 * onPostExecute passes the response to onTrialResult, which on success broadcasts the report,
 * completes the dialog, opens sharing and tells the callback. The callback is given the result
 * passed to the constructor, not the trial response.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.PublishTopicSaveData;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.openplatform.ShareActivity;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

class ReportTrialTask extends AsyncTask {
    final TopicPublisher publisher;
    final Topic topic;
    final Topic trialTopic;
    final ShareActivity activity;
    final TopicPublisher.PublishCallback callback;
    /**
     * The earlier ServerResult, handed to the callback on both outcomes.
     */
    final ServerResult result;

    ReportTrialTask(TopicPublisher publisher, Topic topic, Topic trialTopic, ShareActivity activity, TopicPublisher.PublishCallback callback, ServerResult result) {
        this.publisher = publisher;
        this.topic = topic;
        this.trialTopic = trialTopic;
        this.activity = activity;
        this.callback = callback;
        this.result = result;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected ServerResult reportTrial(Void... params) {
        try {
            return ServerApi.reportTrial(this.topic.slug, this.trialTopic.trialSlug);
        } catch (Exception e) {
            LogUtil.e("TopicPublishTask", e.getMessage());
            return new ServerResult();
        }
    }

    protected void onTrialResult(ServerResult result) {
        // A null result or non-zero ret counts as failure: the dialog goes to state 2 and the
        // server msg or a fixed fallback is toasted.
        if (result == null || result.ret != 0) {
            this.publisher.publishDialog.setPublishState(2);
            if (this.callback != null) {
                this.callback.publishField(this.result);
            }
            if (result == null || TextUtils.isEmpty(result.msg)) {
                ToastUtil.displayToastCenter(this.activity, "网络君抽风，请稍后重试~");
                return;
            } else {
                ToastUtil.displayToastCenter(this.activity, result.msg);
                return;
            }
        }
        // The success order is broadcast, then the dialog at 100 with state 1, then sharing, then
        // the callback.
        this.publisher.sendTrialReportBroadcast(this.activity, this.topic.slug, this.trialTopic.trialSlug);
        if (this.publisher.publishDialog != null) {
            this.publisher.publishDialog.setPrograss(100);
            this.publisher.publishDialog.setPublishState(1);
        }
        this.publisher.shareTo(this.trialTopic, this.topic, this.activity);
        if (this.callback != null) {
            this.callback.publishOK(this.result);
            // Saved publish data is cleared only when a callback is present.
            PublishTopicSaveData.clear();
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        return reportTrial((Void[]) objArr);
    }

    @Override
    protected void onPostExecute(Object obj) {
        onTrialResult((ServerResult) obj);
    }
}
