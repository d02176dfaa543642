package com.midenix.meila.home.vtalk;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

import java.util.List;

/**
 * Publishes the written topic with its uploaded image urls and attachment; on success the
 * topic lists are told through "HuatiWriteHuatiActivity.ACTION_ADD_HUATI_OK" and the screen closes.
 */
class AddHuatiTask extends AsyncTask<Void, Void, ServerResult> {
    final HuatiWriteHuatiActivity activity;
    final List<String> imgUrls;

    AddHuatiTask(HuatiWriteHuatiActivity activity, List<String> imgUrls) {
        this.activity = activity;
        this.imgUrls = imgUrls;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        // These fields are read on the worker thread, so the screen must not change them while
        // publishing.
        return ServerApi.addHuati(activity.huatiGroupId, activity.content, activity.subText, imgUrls, activity.productSlugs,
                activity.vbookSlugs, activity.pickUserLayout.getChoosedUserSlugList(), activity.vote,
                activity.video != null ? activity.video.slug : null);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        // Whatever the outcome, the screen is no longer publishing, so a failed post can be sent again.
        activity.publishState = activity.stateIdle;
        activity.dismissProgressDlg();
        if (result != null && result.ret == 0) {
            Intent intent = new Intent("HuatiWriteHuatiActivity.ACTION_ADD_HUATI_OK");
            // Without a topic object the broadcast still goes out, just without the extra.
            if (result.obj != null)
                intent.putExtra("huati", (java.io.Serializable) result.obj);
            activity.sendBroadcast(intent);
            // The screen closes only on success; on failure the text stays so the user can try
            // again.
            activity.finish();
        } else if (result != null && !TextUtils.isEmpty(result.msg)) {
            ToastUtil.displayToast(activity.currentActivity, result.msg);
        } else {
            // This fallback covers a null result and a server reply with no message.
            ToastUtil.displayToast(activity.currentActivity, R.string.publish_failed);
        }
    }
}
