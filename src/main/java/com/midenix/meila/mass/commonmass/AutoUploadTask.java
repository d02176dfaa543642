/*
 * Publishes a common-group topic once its picture url is known. The title and tag slugs are
 * gathered in the background and sent with the url and the group slug, and the result is handled
 * on the main thread. The constructor registers the task with the activity's task manager, so the
 * screen can cancel the request when it is left.
 */
package com.midenix.meila.mass.commonmass;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MassVtalk;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.WearTag;
import com.midenix.meila.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Publishes the topic in its group with the uploaded picture and the slugs of the picked tags; on
 * success the group's list is told and the screen closes.
 */
class AutoUploadTask extends AsyncTask<Void, Void, ServerResult> {
    final CommonPublishActivity activity;

    AutoUploadTask(CommonPublishActivity activity) {
        this.activity = activity;
        activity.taskManager.add(this);
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        // Tag slugs are turned into a JSON array string. For example, tags a and b become
        // ["a","b"], and no tags give [].
        List<String> tagSlugs = new ArrayList<String>();
        for (WearTag tag : activity.wearTags)
            tagSlugs.add(tag.slug);
        return ServerApi.publishTopic(activity.titleEdit.getText().toString(), null, JSON.toJSONString(tagSlugs),
                activity.uploadedUrl, null, activity.massItem.slug);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        // The progress dialog closes whatever the result. A server message, if there is one, is
        // shown instead of the generic failure text.
        activity.dismissProgressDlg();
        if (result != null && result.ret == 0) {
            Intent intent = new Intent("NailPublishActivity.ACTION_PUBLISH_NEW_TOPIC_OK");
            if (result.obj != null)
                intent.putExtra("show item", (MassVtalk) result.obj);
            activity.sendBroadcast(intent);
            activity.back();
        } else if (result != null && !TextUtils.isEmpty(result.msg)) {
            ToastUtil.displayToast(activity.currentActivity, result.msg);
        } else {
            ToastUtil.displayToast(activity.currentActivity, R.string.publish_failed);
        }
    }
}
