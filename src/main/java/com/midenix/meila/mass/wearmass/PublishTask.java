/*
 * doInBackground collects the tag slugs and the purchase upload slugs. It then calls the server
 * with the title, the uploaded image url and the group slug. onPostExecute runs on the UI thread
 * and closes the progress dialog. On success it broadcasts the new post and goes back; otherwise
 * it shows a toast.
 */
package com.midenix.meila.mass.wearmass;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MassVtalk;
import com.midenix.meila.bean.Purchase;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.WearTag;
import com.midenix.meila.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Publishes the outfit with its picture, the slugs of its tags and of its uploaded purchases; on
 * success the group's list is told and the screen closes. The purchases are sent again on the next
 * try.
 */
class PublishTask extends AsyncTask<Void, Void, ServerResult> {
    final WearPublishActivity activity;

    PublishTask(WearPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        // Tags are sent as one JSON string. For example, slugs a and b become ["a","b"]. Purchase
        // slugs go as a plain list.
        List<String> tagSlugs = new ArrayList<String>();
        for (WearTag tag : activity.wearTags)
            tagSlugs.add(tag.slug);
        List<String> buyInfoSlugs = new ArrayList<String>();
        for (Purchase p : activity.buyInfos)
            buyInfoSlugs.add(p.uploadSlug);
        return ServerApi.publishWear(activity.titleEdit.getText().toString(), JSON.toJSONString(tagSlugs), activity.uploadedImageUrl,
                buyInfoSlugs, activity.massItem.slug);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        // Cleared on every outcome, before the result is checked, so no later attempt reuses this
        // attempt's state.
        activity.tagsUploadDone = false;
        activity.dismissProgressDlg();
        // A null result or a non-zero ret counts as failure. The server's msg is shown when it has
        // text; otherwise the generic publish_failed text is shown.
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
