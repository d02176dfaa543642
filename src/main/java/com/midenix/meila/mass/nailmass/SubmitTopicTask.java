package com.midenix.meila.mass.nailmass;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MassVtalk;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

/**
 * Publishes the nail (or hair) topic in its group with the uploaded picture and the picked tags;
 * on success the group's list is told and the screen closes.
 */
class SubmitTopicTask extends AsyncTask<Void, Void, ServerResult> {
    final NailPublishActivity activity;
    final String imgUrl;

    SubmitTopicTask(NailPublishActivity activity, String imgUrl) {
        this.activity = activity;
        this.imgUrl = imgUrl;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        // Tags go as a JSON array of slugs. The url is the one the upload returned.
        return ServerApi.publishTopic(activity.titleEdit.getText().toString(), null, JSON.toJSONString(activity.tagSlugs), imgUrl,
                null, activity.massItem.slug);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        activity.dismissProgressDlg();
        if (result != null && result.ret == 0) {
            // result.obj may be null here; the cast passes null on to sendPublishBroadcast.
            activity.sendPublishBroadcast((MassVtalk) result.obj);
            activity.back();
        } else if (result != null && !TextUtils.isEmpty(result.msg)) {
            ToastUtil.displayToast(activity.currentActivity, result.msg);
        } else {
            ToastUtil.displayToast(activity.currentActivity, R.string.publish_failed);
        }
    }
}
