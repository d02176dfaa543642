/*
 * Sends the makeup topic to the server off the main thread. Back on the main thread, it ends the
 * publish state and then either broadcasts the new topic and closes the screen or shows an error
 * toast. The image urls come from the caller. Title, text, products, vbooks, picked users, vote
 * and video are read from the activity when the task runs.
 */
package com.midenix.meila.mass.beautymakeup;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Publishes the topic in the makeup group with its uploaded image urls and attachment; on success
 * the makeup list is told and the screen closes.
 */
class PublishTask extends AsyncTask<Void, Void, ServerResult> {
    final MakeupPublishActivity activity;
    final List<String> imgUrls;

    PublishTask(MakeupPublishActivity activity, List<String> imgUrls) {
        this.activity = activity;
        this.imgUrls = imgUrls;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return ServerApi.addHuati(activity.massItem.slug, activity.title, activity.content, imgUrls, activity.productSlugs,
                activity.vbookSlugs, activity.pickUserLayout.getChoosedUserSlugList(), activity.vote,
                activity.video != null ? activity.video.slug : null);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        // Editing is restored before the result is checked, so a failed publish lets the user try
        // again.
        activity.publishState = activity.stateEditing;
        activity.dismissProgressDlg();
        if (result != null && result.ret == 0) {
            Intent intent = new Intent("BeautyMakeupFragment.ACTION_ADD_MAKEUP_HUATI_OK");
            if (result.obj != null)
                intent.putExtra("huati", (Serializable) result.obj);
            activity.sendBroadcast(intent);
            // Set so that back() skips the unsaved-text prompt.
            activity.skipExitCheck = true;
            activity.back();
        } else if (result != null && !TextUtils.isEmpty(result.msg)) {
            ToastUtil.displayToast(activity.currentActivity, result.msg);
        } else {
            ToastUtil.displayToast(activity.currentActivity, R.string.publish_failed);
        }
    }
}
