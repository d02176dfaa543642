/*
 * Receives the result of a praise request and clears the activity's praising flag in both
 * outcomes. On success it broadcasts the topic slug and the Praise data. On failure it resets the
 * reply button and shows a fixed failure toast.
 */
package com.midenix.meila.home.vtalk;

import android.content.Intent;

import com.midenix.meila.api.PraiseManager;
import com.midenix.meila.bean.Praise;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

class PraiseResultCallback implements PraiseManager.PraiseCallback {
    final TopicDetailActivity activity;

    PraiseResultCallback(TopicDetailActivity activity) {
        this.activity = activity;
    }

    public void OnOK(Praise data, String jsonString) {
        activity.praising = false;
        // No broadcast is sent while huati is null, because the slug is read from it.
        if (activity.huati != null) {
            Intent intent = new Intent("HuatiDetailActivity_ACTION_DO_PRAISE");
            intent.putExtra("slug", activity.huati.slug);
            intent.putExtra("data", data);
            activity.sendBroadcast(intent);
        }
    }

    public void OnFailed(ServerResult result, String targetId) {
        activity.praising = false;
        activity.resetReplyOkBtn(false);
        ToastUtil.displayToast(activity.currentActivity, "操作失败");
    }
}
